/*
 * Builds OrderCompletePresenterImpl instances for dependency injection. create stores three
 * providers, and each get call pulls a current value from every provider and constructs a new
 * presenter, so every get returns a separate instance.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderCompletePresenterImpl_Factory<V extends OrderCompleteContract.OrderCompleteView> implements Factory<OrderCompletePresenterImpl<V>> {
    private final Provider<DataManager> dataProvider;
    /**
     * Supplies the SchedulerProvider, which becomes the presenter's second constructor argument.
     */
    private final Provider<SchedulerProvider> repositoryProvider;
    private final Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider;

    /**
     * Private, so instances come only through create.
     */
    private OrderCompletePresenterImpl_Factory(Provider<DataManager> dataProvider, Provider<SchedulerProvider> repositoryProvider,
                                               Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {
        this.dataProvider = dataProvider;
        this.repositoryProvider = repositoryProvider;
        this.disposableProvider = disposableProvider;
    }

    public static <V extends OrderCompleteContract.OrderCompleteView> OrderCompletePresenterImpl_Factory<V> create(
            Provider<DataManager> dataProvider, Provider<SchedulerProvider> repositoryProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {

        return new OrderCompletePresenterImpl_Factory<>(dataProvider, repositoryProvider, disposableProvider);
    }

    @Override
    public final OrderCompletePresenterImpl<V> get() {
        // The argument order must match the presenter constructor: data manager, scheduler
        // provider, then disposables.
        return new OrderCompletePresenterImpl<>(dataProvider.get(), repositoryProvider.get(), disposableProvider.get());
    }
}
