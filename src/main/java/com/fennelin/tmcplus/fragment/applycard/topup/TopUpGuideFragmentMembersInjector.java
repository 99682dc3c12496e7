/*
 * Dagger members injector that sets TopUpGuideFragment's presenter field, either from the provider
 * held since construction or from a presenter passed in directly.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopUpGuideFragmentMembersInjector implements MembersInjector<TopUpGuideFragment> {

    private Provider<FxRateContract.Presenter<FxRateContract.View>> presenterProvider;

    public TopUpGuideFragmentMembersInjector(Provider<FxRateContract.Presenter<FxRateContract.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static void injectPresenter(TopUpGuideFragment topUpGuideFragment,
                                       FxRateContract.Presenter<FxRateContract.View> presenter) {
        topUpGuideFragment.presenter = presenter;
    }

    @Override
    public final void injectMembers(TopUpGuideFragment topUpGuideFragment) {
        // The provider is called on each injection, so whether fragments share one presenter
        // depends on how that provider is scoped.
        topUpGuideFragment.presenter = presenterProvider.get();
    }
}
