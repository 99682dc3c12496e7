/*
 * Holds the three dependency providers given to create and passes one value from each into the
 * presenter's constructor. The constructor is private, so create is the only way to obtain a
 * factory.
 */
package com.fennelin.tmcplus.activity.tmcselection;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds a new TmcSelectionPresenterImpl from the three providers on every get.
 */
public final class TmcSelectionPresenterImpl_Factory<V extends TmcSelectionContract.TmcSelectionView>
        implements Factory<TmcSelectionPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    private TmcSelectionPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
                                              Provider<SchedulerProvider> schedulerProvider,
                                              Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public TmcSelectionPresenterImpl<V> get() {
        // Providers are read on every call in constructor order: data manager, schedulers,
        // disposables. A provider that returns new objects therefore gives each presenter its own
        // CompositeDisposable.
        return new TmcSelectionPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * V is inferred at the call site. The factory uses it only to type the presenter it returns.
     */
    public static <V extends TmcSelectionContract.TmcSelectionView> TmcSelectionPresenterImpl_Factory<V> create(
            Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new TmcSelectionPresenterImpl_Factory<>(dataManagerProvider, schedulerProvider,
                compositeDisposableProvider);
    }
}
