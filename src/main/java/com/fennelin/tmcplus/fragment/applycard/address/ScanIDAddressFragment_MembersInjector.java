/*
 * Dagger members injector that sets a ScanIDAddressPresenter on a ScanIDAddressFragment, either
 * from its provider or through the static injectPresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanIDAddressFragment_MembersInjector
    implements MembersInjector {
  private Provider<ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView>> presenterProvider;

  public ScanIDAddressFragment_MembersInjector(Provider<ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(ScanIDAddressFragment instance,
      ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * The argument is cast to ScanIDAddressFragment, so other types throw ClassCastException. Each
   * call takes a new value from the provider.
   */
  @Override
  public final void injectMembers(Object presenter) {
    ((ScanIDAddressFragment) presenter).presenter = presenterProvider.get();
  }
}
