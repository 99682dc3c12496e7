package com.fennelin.tmcplus.fragment.base;

/**
 * Base interface that any class that wants to act as a presenter in the MVP (Model View Presenter)
 * pattern must implement. Generic interface that takes in V extending {@link MvpView} as view.
 */

public interface MvpPresenter<V extends MvpView> {

	/**
	 * Binds the view before the presenter starts work.
	 */
	void attachView(V view);

	/**
	 * Releases the view and any pending work.
	 */
	void detachView();
}
