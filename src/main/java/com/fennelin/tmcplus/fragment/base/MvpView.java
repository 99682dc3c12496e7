package com.fennelin.tmcplus.fragment.base;

/**
 * Base interface that any class that wants to act as a View in the MVP (Model View Presenter)
 * pattern must implement.
 */

public interface MvpView {

	/**
	 * Shows a text message to the user.
	 */
	void showMessage(String errorMessage);

	void showMessageResId(int errorMessage);

	void hideProgress();

	void showProgressDialog();

	void hideProgressDialog();

	/**
	 * Lets presenters check connectivity before making requests.
	 */
	boolean isNetworkAvailable();
}
