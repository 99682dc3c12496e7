/*
 * Supplies the add payment card presenter. get asks the held provider for an
 * AddPaymentCardPresenterImpl and returns it typed as the AddPaymentCardPresenter interface. Each
 * call goes back to the provider, so its scoping decides whether the same object comes back. The
 * module field is stored but unused.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardContract;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the add payment card presenter to the AddPaymentCardPresenterImpl from the provider, which
 * also serves as the presenter.
 */
public final class PaymentPresenterFactory implements Factory<AddPaymentCardContract.AddPaymentCardPresenter<AddPaymentCardContract.AddPaymentCardView>> {
  private final ApplyCardModule module;

  private final Provider<AddPaymentCardPresenterImpl<AddPaymentCardContract.AddPaymentCardView>> provider;

  private PaymentPresenterFactory(ApplyCardModule module,
      Provider<AddPaymentCardPresenterImpl<AddPaymentCardContract.AddPaymentCardView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public AddPaymentCardContract.AddPaymentCardPresenter<AddPaymentCardContract.AddPaymentCardView> get() {
    // If the provider returns null, checkNotNull throws a NullPointerException with this message
    // rather than injecting null.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method stands in for the private constructor and only stores the module and
   * provider.
   */
  public static PaymentPresenterFactory create(ApplyCardModule module,
      Provider<AddPaymentCardPresenterImpl<AddPaymentCardContract.AddPaymentCardView>> provider) {
    return new PaymentPresenterFactory(module, provider);
  }
}
