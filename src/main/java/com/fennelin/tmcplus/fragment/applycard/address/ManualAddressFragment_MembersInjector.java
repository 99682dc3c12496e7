/*
 * Dagger members injector that assigns a ManualAddressPresenter to a ManualAddressFragment's
 * presenter field, either from its provider or from a presenter handed to injectPresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualAddressFragment_MembersInjector
    implements MembersInjector {
  private Provider<ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView>> presenterProvider;

  public ManualAddressFragment_MembersInjector(
      Provider<ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(ManualAddressFragment instance,
      ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * Casts the argument to ManualAddressFragment, so any other type throws ClassCastException. It
   * requests a presenter from the provider on every call.
   */
  @Override
  public final void injectMembers(Object presenter) {
    ((ManualAddressFragment) presenter).presenter = presenterProvider.get();
  }
}
