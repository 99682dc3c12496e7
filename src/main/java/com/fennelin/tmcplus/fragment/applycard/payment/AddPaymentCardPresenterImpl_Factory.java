/*
 * Builds AddPaymentCardPresenterImpl instances for Dagger. create() keeps three providers, and
 * each get() pulls a DataManager, a SchedulerProvider and a CompositeDisposable from them and
 * builds a new presenter.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import dagger.internal.Factory;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Provider;

/**
 * V only types the result, and construction is the same for every V.
 */
public final class AddPaymentCardPresenterImpl_Factory<V extends AddPaymentCardContract.AddPaymentCardView> implements Factory<AddPaymentCardPresenterImpl<V>> {
    private final Provider<DataManager> dataProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

    /**
     * The constructor is private, so create() is the only way to obtain a factory.
     */
    private AddPaymentCardPresenterImpl_Factory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulers, Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        super();
        dataProvider = dataManager;
        schedulerProvider = schedulers;
        disposablesProvider = disposables;
    }

    public static <V extends AddPaymentCardContract.AddPaymentCardView> AddPaymentCardPresenterImpl_Factory<V> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulers, Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        return new AddPaymentCardPresenterImpl_Factory<>(dataManager, schedulers, disposables);
    }

    @Override
    public final AddPaymentCardPresenterImpl<V> get() {
        // Each call returns a new presenter, and whether the three dependencies are shared between
        // presenters depends on the providers' bindings.
        return new AddPaymentCardPresenterImpl<>(dataProvider.get(), schedulerProvider.get(), disposablesProvider.get());
    }
}
