/*
 * Dagger factory that hands out the address search presenter under its contract interface, taking
 * each instance from an injected provider of the implementation.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.address.AddressSearchContract.AddressSearchPresenter;
import com.fennelin.tmcplus.fragment.applycard.address.AddressSearchContract.AddressSearchView;
import com.fennelin.tmcplus.fragment.applycard.address.AddressSearchPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplyCardAddressFactory implements Factory<AddressSearchPresenter<AddressSearchView>> {
  /**
   * Supplies the implementation. get() asks it on every call, so whether instances are reused
   * depends on how that provider is scoped.
   */
  private Provider<AddressSearchPresenterImpl<AddressSearchView>> presenterProvider;

  public ApplyCardAddressFactory(Provider<AddressSearchPresenterImpl<AddressSearchView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static ApplyCardAddressFactory create(
      Provider<AddressSearchPresenterImpl<AddressSearchView>> presenterProvider) {
    return new ApplyCardAddressFactory(presenterProvider);
  }

  /**
   * Static helper that returns the given presenter as the contract type. It throws
   * NullPointerException with this message if the presenter is null.
   */
  public static AddressSearchPresenter<AddressSearchView> provideAddress(
      AddressSearchPresenterImpl<AddressSearchView> presenter) {
    return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddressSearchPresenter<AddressSearchView> get() {
    return Preconditions.checkNotNull(presenterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
