/*
 * Supplies the secure-payment presenter by asking a provider for a SecurePaymentPresenter and
 * returning it as SecurePaymentContract.Presenter bound to View2. Instances are built only through
 * create().
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmTermsFactory implements Factory<SecurePaymentContract.Presenter<SecurePaymentContract.View2>> {
    private final ApplyCardModule module;
    private final Provider<SecurePaymentPresenter<SecurePaymentContract.View2>> provider;

    private ConfirmTermsFactory(ApplyCardModule module, Provider<SecurePaymentPresenter<SecurePaymentContract.View2>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SecurePaymentContract.Presenter<SecurePaymentContract.View2> get() {
        // Delegates on every call, so sharing depends on the provider's scope; a null result
        // throws NullPointerException with this message.
        return (SecurePaymentContract.Presenter<SecurePaymentContract.View2>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfirmTermsFactory create(ApplyCardModule module, Provider<SecurePaymentPresenter<SecurePaymentContract.View2>> provider) {
        return new ConfirmTermsFactory(module, provider);
    }
}
