/*
 * Sets the presenter field of an AddPaymentCardFragment, either from the stored provider each time
 * injectMembers runs or from a caller-given instance through the static helper.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPaymentCardFragment_MembersInjector implements MembersInjector {
  private Provider<AddPaymentCardContract.AddPaymentCardPresenter<AddPaymentCardContract.AddPaymentCardView>> presenterProvider;

  public AddPaymentCardFragment_MembersInjector(Provider<AddPaymentCardContract.AddPaymentCardPresenter<AddPaymentCardContract.AddPaymentCardView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override // dagger.MembersInjector
  public void injectMembers(Object instance) {
    // A caller passing any other type gets a ClassCastException here.
    AddPaymentCardFragment injectee = ((AddPaymentCardFragment) instance);
    // Each call asks the provider again, so whether fragments share one presenter depends on how
    // that provider is bound.
    injectee.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AddPaymentCardFragment instance, AddPaymentCardContract.AddPaymentCardPresenter<AddPaymentCardContract.AddPaymentCardView> presenter){
    instance.presenter = presenter;
  }
}
