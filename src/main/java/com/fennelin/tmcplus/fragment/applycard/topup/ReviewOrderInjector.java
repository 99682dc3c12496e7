/*
 * Dagger members injector for ReviewOrderFragment that sets its presenter field, from the provider
 * in injectMembers or from a supplied instance in the static injectPresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewOrderInjector implements MembersInjector<ReviewOrderFragment> {
  private Provider<ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView>> presenterProvider;

  public ReviewOrderInjector(Provider<ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReviewOrderFragment instance) {
    // Resolved on every call, so repeated injection may replace the presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ReviewOrderFragment instance,
      ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView> presenter) {
    instance.presenter = presenter;
  }
}
