/*
 * Dagger factory that creates a fresh OrderProcessingPresenter on each get(). It reads the
 * DataManager, SchedulerProvider and CompositeDisposable from providers at call time. The
 * constructor is private, so the static create method is the only way to obtain a factory.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderProcessingPresenter_Factory<V extends OrderProcessingContract.View2> implements Factory<OrderProcessingPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    /**
     * Supplies the SchedulerProvider, which is the presenter's second constructor argument.
     */
    private final Provider<SchedulerProvider> apiServiceProvider;

    /**
     * Supplies the CompositeDisposable, which is the third constructor argument.
     */
    private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

    private OrderProcessingPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiServiceProvider, Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;

        this.apiServiceProvider = apiServiceProvider;

        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final OrderProcessingPresenter<V> get() {
        // Argument order must match the presenter constructor: data manager, then scheduler
        // provider, then composite disposable.
        return new OrderProcessingPresenter<>(this.dataManagerProvider.get(), this.apiServiceProvider.get(), this.schedulerProvider.get());
    }

    public static <V extends OrderProcessingContract.View2> OrderProcessingPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiServiceProvider, Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        return new OrderProcessingPresenter_Factory<>(dataManagerProvider, apiServiceProvider, schedulerProvider);
    }
}
