/*
 * Supplies the scan-ID address presenter by asking a provider for a ScanIDAddressPresenterImpl and
 * returning it as the ScanIDAddressPresenter interface. Instances come from the public constructor
 * or from create(), which just calls it; no module is involved. provideAddressStep runs the same
 * null check on a presenter the caller already has.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.address.ScanIDAddressContract;
import com.fennelin.tmcplus.fragment.applycard.address.ScanIDAddressPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The constructor, or create(), fills provider.
 */
public final class AddressStepFactory implements Factory<ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView>> {
    private Provider<ScanIDAddressPresenterImpl<ScanIDAddressContract.ScanIDAddressView>> provider;

    public AddressStepFactory(Provider<ScanIDAddressPresenterImpl<ScanIDAddressContract.ScanIDAddressView>> provider) {
        this.provider = provider;
    }

    public static AddressStepFactory create(Provider<ScanIDAddressPresenterImpl<ScanIDAddressContract.ScanIDAddressView>> provider) {
        return new AddressStepFactory(provider);
    }

    @Override
    public ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView> get() {
        // Delegates on every call, so any sharing of one presenter comes from the provider, not
        // from this factory; a null result throws NullPointerException carrying the given message.
        return (ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView>) Preconditions.checkNotNull(provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView> provideAddressStep(ScanIDAddressPresenterImpl<ScanIDAddressContract.ScanIDAddressView> addressStep){
        return Preconditions.checkNotNull(addressStep, "Cannot return null from a non-@Nullable @Provides method");
    }
}
