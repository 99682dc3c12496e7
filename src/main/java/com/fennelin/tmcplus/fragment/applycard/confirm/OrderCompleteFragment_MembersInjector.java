/*
 * Sets the fragment's package-visible presenter field: injectMembers takes a fresh value from the
 * provider on each call, while injectPresenter assigns a given instance directly.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderCompleteFragment_MembersInjector implements MembersInjector {
  private Provider<OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView>> presenterProvider;

  public OrderCompleteFragment_MembersInjector(Provider<OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(OrderCompleteFragment instance,
      OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * The cast throws ClassCastException if anything other than an OrderCompleteFragment is passed.
   */
  @Override
  public final void injectMembers(Object instance) {
    ((OrderCompleteFragment) instance).presenter = presenterProvider.get();
  }
}
