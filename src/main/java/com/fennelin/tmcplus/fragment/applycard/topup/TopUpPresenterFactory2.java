/*
 * Dagger factory that builds a ReviewOrderPresenterImpl for a ReviewOrderView subtype from a
 * DataManager, a SchedulerProvider and a CompositeDisposable, each taken from its own provider.
 * The constructor is private, so instances come only from the static create, and get then
 * assembles a presenter on each call.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class TopUpPresenterFactory2<V extends ReviewOrderContract.ReviewOrderView>
                           implements dagger.internal.Factory<ReviewOrderPresenterImpl<V>> {
    private TopUpPresenterFactory2(Provider<DataManager> dataManager,
                                   Provider<SchedulerProvider> schedulers,
                                   Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        this.repositoryProvider = dataManager;
        this.schedulerProvider = schedulers;
        this.disposableProvider = disposables;
    }

    /**
     * The type parameter is fixed here, so one factory yields presenters for a single view type V.
     */
    public static <V extends ReviewOrderContract.ReviewOrderView> TopUpPresenterFactory2<V> create(
            Provider<DataManager> dataManager,
            Provider<SchedulerProvider> schedulers,
            Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
        return new TopUpPresenterFactory2<>(dataManager, schedulers, disposables);
    }

    @Override public final ReviewOrderPresenterImpl<V> get() {
        // Each of the three providers is asked once per get, in constructor-argument order.
        return new ReviewOrderPresenterImpl<>(
                repositoryProvider.get(),
                schedulerProvider.get(),
                disposableProvider.get());
    }

    private final Provider<DataManager> repositoryProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider;
}
