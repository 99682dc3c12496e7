/*
 * Builds KYCVerificationProgressPresenter instances for Dagger. create stores the three providers.
 * Each get call reads one value from each provider and calls the presenter constructor, so every
 * call builds a new presenter.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KYCVerificationProgressPresenter_Factory<V extends KYCVerificationProgressContract.ProgressView>
        implements Factory<KYCVerificationProgressPresenter<V>> {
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
    private KYCVerificationProgressPresenter_Factory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> apiServiceProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static <V extends KYCVerificationProgressContract.ProgressView> KYCVerificationProgressPresenter_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> apiServiceProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
        return new KYCVerificationProgressPresenter_Factory<>(dataManagerProvider, apiServiceProvider, schedulerProvider);
    }

    @Override
    public KYCVerificationProgressPresenter<V> get() {
        // The values are passed in constructor order: data manager, SchedulerProvider,
        // CompositeDisposable. Swapping the last two would not compile, because their types
        // differ.
        return new KYCVerificationProgressPresenter<>(dataManagerProvider.get(), apiServiceProvider.get(), schedulerProvider.get());
    }
}
