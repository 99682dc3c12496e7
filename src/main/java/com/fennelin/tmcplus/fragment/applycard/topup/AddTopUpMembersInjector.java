/*
 * Dagger members injector for AddTopUpFragment. It sets the fragment's presenter field, either
 * from the provider in injectMembers or directly through the static injectPresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTopUpMembersInjector implements MembersInjector<AddTopUpFragment> {
  private Provider<TopUpContract.Presenter<TopUpContract.View2>> presenterProvider;

  public AddTopUpMembersInjector(Provider<TopUpContract.Presenter<TopUpContract.View2>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddTopUpFragment instance) {
    // Each injection calls get again, so whether fragments share a presenter depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AddTopUpFragment instance,
      TopUpContract.Presenter<TopUpContract.View2> presenter) {
    instance.presenter = presenter;
  }
}
