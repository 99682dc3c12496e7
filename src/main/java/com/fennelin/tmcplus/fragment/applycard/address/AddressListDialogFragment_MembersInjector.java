/*
 * Dagger members injector that fills the presenter field of an AddressListDialogFragment, either
 * from the stored provider or from a presenter passed in directly.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressListDialogFragment_MembersInjector
    implements MembersInjector {
  private Provider<AddressListContract.AddressListPresenter<AddressListContract.AddressListView>> presenterProvider;

  public AddressListDialogFragment_MembersInjector(Provider<AddressListContract.AddressListPresenter<AddressListContract.AddressListView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(AddressListDialogFragment instance,
      AddressListContract.AddressListPresenter<AddressListContract.AddressListView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * The argument is cast to AddressListDialogFragment, so any other object throws
   * ClassCastException. Each call asks the provider for a presenter.
   */
  @Override
  public final void injectMembers(Object presenter) {
    ((AddressListDialogFragment) presenter).presenter = presenterProvider.get();
  }
}
