/*
 * Sets the presenter field of a PaymentGuideFragment, either from the stored provider on each
 * injectMembers call or from a caller-given instance through the static helper.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentGuideFragment_MembersInjector implements MembersInjector {
  private Provider<PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView>> presenterProvider;

  public PaymentGuideFragment_MembersInjector(Provider<PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override // dagger.MembersInjector
  public void injectMembers(Object instance) {
    // A caller passing any other type gets a ClassCastException here.
    PaymentGuideFragment injectee = ((PaymentGuideFragment) instance);
    // A fresh get() runs per injection, so sharing depends on the provider's binding.
    injectee.presenter = presenterProvider.get();
  }

  public static void injectPresenter(PaymentGuideFragment instance, PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView> presenter) {
    instance.presenter = presenter;
  }
}
