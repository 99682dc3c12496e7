package com.fennelin.tmcplus.fragment.applycard.confirm;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SecurePaymentFragment}.
 */
public final class SecurePaymentFragment_MembersInjector implements MembersInjector {
  private Provider<SecurePaymentContract.Presenter<SecurePaymentContract.View2>> presenterProvider;

  public SecurePaymentFragment_MembersInjector(Provider<SecurePaymentContract.Presenter<SecurePaymentContract.View2>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Replaces any presenter already present. The cast fails for any object that is not a
   * SecurePaymentFragment.
   */
  @Override public final void injectMembers(Object instance) {
    ((SecurePaymentFragment) instance).presenter = presenterProvider.get();
  }

  /**
   * Injects the given presenter into the fragment.
   *
   * @param instance {@link SecurePaymentFragment}
   * @param presenter {@link SecurePaymentContract.Presenter} presenter
   */
  public static void injectPresenter(SecurePaymentFragment instance, SecurePaymentContract.Presenter<SecurePaymentContract.View2> presenter) {
    // Plain assignment with no null check.
    instance.presenter = presenter;
  }
}
