/*
 * Builds KYCVerificationCompletePresenter instances for Dagger. create stores the three providers.
 * Each get call reads one value from each provider and calls the presenter constructor, so every
 * call builds a new presenter.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KYCVerificationCompletePresenter_Factory<V extends KYCVerificationContract.KYCVerificationView>
        implements Factory<KYCVerificationCompletePresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;
    /**
     * Supplies the SchedulerProvider, the presenter's second constructor argument.
     */
    private final Provider<SchedulerProvider> apiServiceProvider;
    /**
     * Supplies the CompositeDisposable, the presenter's third constructor argument.
     */
    private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

    /**
     * Private, so instances come only from create.
     */
    private KYCVerificationCompletePresenter_Factory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> apiServiceProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static <V extends KYCVerificationContract.KYCVerificationView> KYCVerificationCompletePresenter_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> apiServiceProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        return new KYCVerificationCompletePresenter_Factory<>(dataManagerProvider, apiServiceProvider, schedulerProvider);
    }

    @Override
    public KYCVerificationCompletePresenter<V> get() {
        // The values are passed in constructor order: data manager, SchedulerProvider,
        // CompositeDisposable. Swapping the last two would not compile, because their types
        // differ.
        return new KYCVerificationCompletePresenter<>(dataManagerProvider.get(), apiServiceProvider.get(), schedulerProvider.get());
    }
}
