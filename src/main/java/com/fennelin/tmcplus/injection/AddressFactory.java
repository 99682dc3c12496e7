/*
 * Supplies the manual-address presenter by asking a provider for a ManualAddressPresenterImpl and
 * returning it as the ManualAddressPresenter interface. It has no create() and no module field, so
 * instances come from the public constructor. The static provideAddressView applies the same null
 * check to a presenter the caller already holds.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressContract;
import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The provider is set through the constructor.
 */
public final class AddressFactory implements Factory<ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView>> {
    private Provider<ManualAddressPresenterImpl<ManualAddressContract.ManualAddressView>> provider;

    public AddressFactory(Provider<ManualAddressPresenterImpl<ManualAddressContract.ManualAddressView>> provider) {
        this.provider = provider;
    }

    @Override
    public ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView> get() {
        // Each call asks the provider again, so whether callers share one presenter depends on the
        // provider passed in.
        return (ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView>) Preconditions.checkNotNull(provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A null argument throws NullPointerException with the given message; otherwise the same
     * object is returned.
     */
    public static ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView> provideAddressView(ManualAddressPresenterImpl<ManualAddressContract.ManualAddressView> addressStep){
        return Preconditions.checkNotNull(addressStep, "Cannot return null from a non-@Nullable @Provides method");
    }
}
