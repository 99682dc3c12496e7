/*
 * Supplies the KYC progress presenter by asking a provider for a KYCVerificationProgressPresenter
 * and handing it back as the ProgressPresenter interface bound to ProgressView. Instances come
 * only from the static create(), as the constructor is private.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressContract;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EkycStepFactory implements Factory<KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView>> {
    private final ApplyCardModule module;
    private final Provider<KYCVerificationProgressPresenter<KYCVerificationProgressContract.ProgressView>> provider;

    private EkycStepFactory(ApplyCardModule module, Provider<KYCVerificationProgressPresenter<KYCVerificationProgressContract.ProgressView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView> get() {
        // Every call asks the provider again instead of caching, so whether callers share one
        // presenter depends on that provider; a null result throws NullPointerException with this
        // message.
        return (KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EkycStepFactory create(ApplyCardModule module, Provider<KYCVerificationProgressPresenter<KYCVerificationProgressContract.ProgressView>> provider) {
        return new EkycStepFactory(module, provider);
    }
}
