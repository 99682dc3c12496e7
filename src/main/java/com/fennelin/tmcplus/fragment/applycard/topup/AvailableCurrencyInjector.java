/*
 * Dagger members injector for AvailableCurrencyFragment that fills its presenter field. It takes
 * the value from the provider in injectMembers, or from the passed instance in the static
 * injectPresenter, which sets the field without a provider.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableCurrencyInjector implements MembersInjector<AvailableCurrencyFragment> {
  private Provider<AvailableCurrencyContract.AvailableCurrencyPresenter<AvailableCurrencyContract.AvailableCurrencyView>> presenterProvider;

  public AvailableCurrencyInjector(Provider<AvailableCurrencyContract.AvailableCurrencyPresenter<AvailableCurrencyContract.AvailableCurrencyView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AvailableCurrencyFragment instance) {
    // Fetched anew on each injection; sharing depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AvailableCurrencyFragment instance,
      AvailableCurrencyContract.AvailableCurrencyPresenter<AvailableCurrencyContract.AvailableCurrencyView> presenter) {
    instance.presenter = presenter;
  }
}
