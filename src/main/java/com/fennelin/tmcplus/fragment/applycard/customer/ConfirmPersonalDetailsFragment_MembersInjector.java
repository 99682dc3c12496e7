/*
 * Dagger members injector that fills the fragment's presenter field. injectMembers asks the
 * provider for a presenter on each call, while the static injectPresenter sets one the caller
 * already holds. Both overwrite whatever the field held before.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmPersonalDetailsFragment_MembersInjector implements MembersInjector<ConfirmPersonalDetailsFragment> {
  private Provider<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView>> presenterProvider;

  public ConfirmPersonalDetailsFragment_MembersInjector(Provider<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmPersonalDetailsFragment> create(Provider<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView>> presenterProvider) {
    return new ConfirmPersonalDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmPersonalDetailsFragment instance) {
    // Whether repeated calls share one presenter or get new ones is decided by how the provider is
    // bound, not here.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ConfirmPersonalDetailsFragment instance, ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView> presenter) {
    instance.presenter = presenter;
  }
}
