/*
 * Holds the data manager, scheduler provider and current view that presenters share, with the
 * dependencies injected. attachView stores the view. detachView disposes every subscription in the
 * composite and drops the view.
 */
package com.fennelin.tmcplus.fragment.base;

import javax.inject.Inject;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
	protected final DataManager dataManager;
	protected final SchedulerProvider schedulerProvider;
	protected V view;

	private final io.reactivex.disposables.CompositeDisposable disposables;

	@Inject
	public BasePresenter(final DataManager dataManager,
						 final SchedulerProvider schedulerProvider,
						 final io.reactivex.disposables.CompositeDisposable compositeDisposable) {
		this.dataManager = dataManager;
		this.schedulerProvider = schedulerProvider;

		this.disposables = compositeDisposable;
	}

	@Override
	public void attachView(V view) {
		this.view = view;
	}

	@Override
	public final void detachView() {
		// A disposed CompositeDisposable also disposes anything added later, so work added through
		// the same composite after detach is cancelled at once.
		disposables.dispose();
		view = null;
	}
}
