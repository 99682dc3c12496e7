/*
 * Dagger factory that makes a new SecurePaymentPresenter on each get() call, taking its three
 * constructor arguments from providers at that moment. The constructor is private, so a factory is
 * obtained through the static create method.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurePaymentPresenter_Factory<V extends SecurePaymentContract.View2> implements Factory<SecurePaymentPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    /**
     * Supplies the SchedulerProvider, which is the second constructor argument.
     */
    private final Provider<SchedulerProvider> apiServiceProvider;

    /**
     * Supplies the CompositeDisposable, which is the third constructor argument.
     */
    private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

    private SecurePaymentPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiServiceProvider, Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;

        this.apiServiceProvider = apiServiceProvider;

        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final SecurePaymentPresenter<V> get() {
        // Each call returns a distinct presenter. Its arguments are shared only if the providers
        // return the same objects.
        return new SecurePaymentPresenter<>(this.dataManagerProvider.get(), this.apiServiceProvider.get(), this.schedulerProvider.get());
    }

    /**
     * The caller's type argument fixes the view type V.
     */
    public static <V extends SecurePaymentContract.View2> SecurePaymentPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiServiceProvider, Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        return new SecurePaymentPresenter_Factory<>(dataManagerProvider, apiServiceProvider, schedulerProvider);
    }
}
