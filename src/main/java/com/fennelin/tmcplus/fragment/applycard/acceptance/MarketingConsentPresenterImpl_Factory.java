/*
 * Dagger factory that builds a new MarketingConsentPresenterImpl on each get, using the data
 * manager, scheduler provider and disposable container from its three providers. The constructor
 * is private, so instances come from the static create.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketingConsentPresenterImpl_Factory<V extends MarketingConsentContract.MarketingConsentView> implements Factory<MarketingConsentPresenterImpl<V>> {
    private final Provider<DataManager> dataProvider;
    /**
     * Despite its name, this provider supplies the SchedulerProvider that becomes the presenter's
     * second argument.
     */
    private final Provider<SchedulerProvider> repositoryProvider;
    private final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

    private MarketingConsentPresenterImpl_Factory(Provider<DataManager> dataProvider, Provider<SchedulerProvider> repositoryProvider, Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
        this.dataProvider = dataProvider;
        this.repositoryProvider = repositoryProvider;
        this.disposablesProvider = disposablesProvider;
    }

    public static <V extends MarketingConsentContract.MarketingConsentView> MarketingConsentPresenterImpl_Factory<V> create(Provider<DataManager> dataProvider, Provider<SchedulerProvider> repositoryProvider, Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
        return new MarketingConsentPresenterImpl_Factory<>(dataProvider, repositoryProvider, disposablesProvider);
    }

    @Override public final MarketingConsentPresenterImpl<V> get() {
        // Each call queries every provider again, so whether dependencies are shared between
        // presenters depends on how those providers are scoped.
        return new MarketingConsentPresenterImpl<>(dataProvider.get(), repositoryProvider.get(), disposablesProvider.get());
    }
}
