package com.fennelin.tmcplus.fragment.applycard.payment;

import dagger.internal.Factory;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AddPaymentCardPresenterImpl on each get() from three providers.
 */
public final class AddPaymentCardPresenterImpl_Factory<V extends AddPaymentCardContract.AddPaymentCardView> implements Factory<AddPaymentCardPresenterImpl<V>> {
    private final Provider<DataManager> dataProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

    private AddPaymentCardPresenterImpl_Factory(Provider<DataManager> dataProvider1, Provider<SchedulerProvider> schedulerprovider, Provider<io.reactivex.disposables.CompositeDisposable> s) {
        super();
        dataProvider = dataProvider1;
        schedulerProvider = schedulerprovider;
        disposablesProvider = s;
    }

    public static <V extends AddPaymentCardContract.AddPaymentCardView> AddPaymentCardPresenterImpl_Factory<V> create(Provider<DataManager> dataProvider1, Provider<SchedulerProvider> schedulerprovider, Provider<io.reactivex.disposables.CompositeDisposable> s) {
        return new AddPaymentCardPresenterImpl_Factory<>(dataProvider1, schedulerprovider, s);
    }

    @Override
    public final AddPaymentCardPresenterImpl<V> get() {
        // No instance is cached; every call to get() builds a new presenter from fresh provider
        // values.
        return new AddPaymentCardPresenterImpl<>(dataProvider.get(), schedulerProvider.get(), disposablesProvider.get());
    }
}
