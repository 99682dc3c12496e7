/*
 * Fills the OrderFinalisingFragment presenter field. injectMembers casts its argument and takes a
 * fresh value from the provider, while injectPresenter assigns a given presenter directly; both
 * set the same field.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderFinalisingFragment_MembersInjector implements MembersInjector {
  private Provider<OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView>> presenterProvider;

  public OrderFinalisingFragment_MembersInjector(Provider<OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(OrderFinalisingFragment instance,
      OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * An instance of any other type makes the cast throw ClassCastException.
   */
  @Override
  public final void injectMembers(Object instance) {
    ((OrderFinalisingFragment) instance).presenter = presenterProvider.get();
  }
}
