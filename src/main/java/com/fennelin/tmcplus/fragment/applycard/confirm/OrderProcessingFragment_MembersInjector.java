package com.fennelin.tmcplus.fragment.applycard.confirm;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link OrderProcessingFragment}.
 */
public final class OrderProcessingFragment_MembersInjector implements MembersInjector {
  /**
   * Must be set before injectMembers runs, or get() fails on a null provider.
   */
  private Provider<OrderProcessingContract.Presenter<OrderProcessingContract.View2>> presenterProvider;

  public OrderProcessingFragment_MembersInjector(Provider<OrderProcessingContract.Presenter<OrderProcessingContract.View2>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Overwrites any presenter already held by the fragment. The cast fails for any object that is
   * not an OrderProcessingFragment.
   */
  @Override public final void injectMembers(Object instance) {
    ((OrderProcessingFragment) instance).presenter = presenterProvider.get();
  }

  /**
   * Injects the given presenter into the fragment.
   *
   * @param instance {@link OrderProcessingFragment}
   * @param presenter {@link OrderProcessingContract.Presenter} presenter
   */
  public static void injectPresenter(OrderProcessingFragment instance, OrderProcessingContract.Presenter<OrderProcessingContract.View2> presenter) {
    // Direct assignment with no null check, so passing null leaves the fragment without a
    // presenter.
    instance.presenter = presenter;
  }
}
