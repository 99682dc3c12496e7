/*
 * Dagger members injector that sets the AddressSearchPresenter field on an AddressLookupFragment.
 * The presenter comes from the stored provider, from the static injectPresenter, or from an
 * injector made by create().
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressLookupFragment_MembersInjector
    implements MembersInjector {
  private final Provider<AddressSearchContract.AddressSearchPresenter<AddressSearchContract.AddressSearchView>> presenterProvider;

  public AddressLookupFragment_MembersInjector(
      Provider<AddressSearchContract.AddressSearchPresenter<AddressSearchContract.AddressSearchView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Wraps the provider in a new injector and caches nothing, so each call returns a distinct
   * instance.
   */
  public static MembersInjector create(
      Provider<AddressSearchContract.AddressSearchPresenter<AddressSearchContract.AddressSearchView>> presenterProvider) {
    return new AddressLookupFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(AddressLookupFragment instance,
      AddressSearchContract.AddressSearchPresenter<AddressSearchContract.AddressSearchView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * Casts its argument to AddressLookupFragment, so any other type throws ClassCastException.
   */
  @Override
  public final void injectMembers(Object presenter) {
    ((AddressLookupFragment) presenter).presenter = presenterProvider.get();
  }
}
