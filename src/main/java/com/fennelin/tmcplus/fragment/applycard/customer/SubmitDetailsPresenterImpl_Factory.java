/*
 * Builds SubmitDetailsPresenterImpl instances for Dagger from three providers. create only stores
 * the providers. Each get call takes one value from every provider and passes them to a new
 * presenter, so every call returns a distinct presenter object.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitDetailsPresenterImpl_Factory<V extends ProgressContract.ProgressView>
        implements Factory<SubmitDetailsPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    /**
     * Supplies the CompositeDisposable that becomes the presenter's third constructor argument.
     */
    private final Provider<io.reactivex.disposables.CompositeDisposable> rxSchedulerProvider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private SubmitDetailsPresenterImpl_Factory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> rxSchedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
    }

    /**
     * Returns a new factory on each call; nothing is cached between calls.
     */
    public static <V extends ProgressContract.ProgressView> SubmitDetailsPresenterImpl_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> rxSchedulerProvider) {
        return new SubmitDetailsPresenterImpl_Factory<>(dataManagerProvider, schedulerProvider, rxSchedulerProvider);
    }

    @Override
    public SubmitDetailsPresenterImpl<V> get() {
        // Argument order has to match the presenter constructor: data manager, scheduler provider,
        // then the io.reactivex.disposables.CompositeDisposable value.
        return new SubmitDetailsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), rxSchedulerProvider.get());
    }
}
