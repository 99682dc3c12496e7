/*
 * Supplies the KYC verification presenter by asking a provider for a
 * KYCVerificationCompletePresenter and returning it as the KYCVerificationPresenter interface. The
 * constructor is private, so create() is the only way to get an instance.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompletePresenter;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EkycFactory implements Factory<KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView>> {
    private final ApplyCardModule module;
    private final Provider<KYCVerificationCompletePresenter<KYCVerificationContract.KYCVerificationView>> provider;

    private EkycFactory(ApplyCardModule module, Provider<KYCVerificationCompletePresenter<KYCVerificationContract.KYCVerificationView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView> get() {
        // checkNotNull turns a null from the provider into a NullPointerException with this
        // message; each call delegates again, so one presenter is reused only if the provider
        // caches it.
        return (KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EkycFactory create(ApplyCardModule module, Provider<KYCVerificationCompletePresenter<KYCVerificationContract.KYCVerificationView>> provider) {
        return new EkycFactory(module, provider);
    }
}
