/*
 * Supplies the payment guide presenter by asking a provider for a PaymentGuidePresenterImpl and
 * returning it as the PaymentGuidePresenter interface. The private constructor leaves create() as
 * the only way to build an instance.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuideContract;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuidePresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentFactory implements Factory<PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView>> {
    private final ApplyCardModule module;

    private final Provider<PaymentGuidePresenterImpl<PaymentGuideContract.PaymentGuideView>> provider;

    private PaymentFactory(ApplyCardModule module, Provider<PaymentGuidePresenterImpl<PaymentGuideContract.PaymentGuideView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView> get() {
        // Each call delegates to the provider again, so one presenter is shared only if that
        // provider caches it; a null result throws NullPointerException with this message.
        return (PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PaymentFactory create(ApplyCardModule module, Provider<PaymentGuidePresenterImpl<PaymentGuideContract.PaymentGuideView>> provider) {
        return new PaymentFactory(module, provider);
    }
}
