/*
 * Supplies the marketing-consent presenter by asking a provider for a
 * MarketingConsentPresenterImpl and returning it typed as the MarketingConsentPresenter interface.
 * Instances come only from the static create(), because the constructor is private.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentContract;
import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AcceptanceFactory implements Factory<MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView>> {
    private final ApplyCardModule module;
    private final Provider<MarketingConsentPresenterImpl<MarketingConsentContract.MarketingConsentView>> provider;

    private AcceptanceFactory(ApplyCardModule module, Provider<MarketingConsentPresenterImpl<MarketingConsentContract.MarketingConsentView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView> get() {
        // checkNotNull throws a NullPointerException with this message if the provider yields
        // null; each call delegates again, so whether one presenter is shared depends on how the
        // provider is scoped.
        return (MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AcceptanceFactory create(ApplyCardModule module, Provider<MarketingConsentPresenterImpl<MarketingConsentContract.MarketingConsentView>> provider) {
        return new AcceptanceFactory(module, provider);
    }
}
