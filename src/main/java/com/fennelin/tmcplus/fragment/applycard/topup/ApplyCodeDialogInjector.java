/*
 * Dagger members injector for ApplyCodeDialogFragment that sets its presenter field, from the
 * provider in injectMembers or from a given instance in the static injectPresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyCodeDialogInjector implements MembersInjector<ApplyCodeDialogFragment> {
  private Provider<ApplyCodeContract.ApplyCodePresenter<ApplyCodeContract.ApplyCodeView>> presenterProvider;

  public ApplyCodeDialogInjector(Provider<ApplyCodeContract.ApplyCodePresenter<ApplyCodeContract.ApplyCodeView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ApplyCodeDialogFragment instance) {
    // Each call asks the provider again, so the dialog gets whatever instance the provider's scope
    // yields.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ApplyCodeDialogFragment instance,
      ApplyCodeContract.ApplyCodePresenter<ApplyCodeContract.ApplyCodeView> presenter) {
    instance.presenter = presenter;
  }
}
