/*
 * Fills the marketing consent fragment's presenter field from a Dagger Provider. Each
 * injectMembers call takes a value from the provider and writes it through the static
 * injectPresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketingConsentFragment_MembersInjector implements MembersInjector<MarketingConsentFragment> {

    @Override public final void injectMembers(MarketingConsentFragment instance) {
        injectPresenter(instance, presenter.get());
    }

    private Provider<MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView>> presenter;

    public MarketingConsentFragment_MembersInjector(Provider<MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView>> presenter) {
        this.presenter = presenter;
    }

    /**
     * Assigns the field directly, which works because the field is package-private and this class
     * is in the same package.
     */
    public static void injectPresenter(MarketingConsentFragment instance, MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView> presenter) {
        instance.presenter = presenter;
    }
}
