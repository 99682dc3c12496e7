/*
 * Supplies the review-order presenter by asking a provider for a ReviewOrderPresenterImpl and
 * returning it as the ReviewOrderPresenter interface. Instances are built only through the static
 * create(), since the constructor is private.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.topup.ReviewOrderContract;
import com.fennelin.tmcplus.fragment.applycard.topup.ReviewOrderPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TopUpFactory implements Factory<ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView>> {
    private final ApplyCardModule module;
    private final Provider<ReviewOrderPresenterImpl<ReviewOrderContract.ReviewOrderView>> provider;

    private TopUpFactory(ApplyCardModule module, Provider<ReviewOrderPresenterImpl<ReviewOrderContract.ReviewOrderView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView> get() {
        // Every call goes back to the provider instead of caching, so reuse depends on its scope;
        // a null result throws NullPointerException with this message.
        return (ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TopUpFactory create(ApplyCardModule module, Provider<ReviewOrderPresenterImpl<ReviewOrderContract.ReviewOrderView>> provider) {
        return new TopUpFactory(module, provider);
    }
}
