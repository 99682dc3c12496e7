/*
 * Supplies the terms and conditions presenter for injection. It asks the held provider for a
 * TermsConditionsPresenterImpl and returns it under the presenter interface type. Each get call
 * goes back to the provider, so that provider's scope decides whether callers share one instance.
 * The stored module reference is never read by get.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsContract;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the terms and conditions presenter to the TermsConditionsPresenterImpl from the provider, so
 * the interactor object is also what gets injected as the presenter.
 */
public final class AcceptancePresenterFactory implements Factory<TermsConditionsContract.TermsConditionsPresenter<TermsConditionsContract.TermsConditionsView>> {
  private final ApplyCardModule module;

  private final Provider<TermsConditionsPresenterImpl<TermsConditionsContract.TermsConditionsView>> provider;

  private AcceptancePresenterFactory(ApplyCardModule module,
      Provider<TermsConditionsPresenterImpl<TermsConditionsContract.TermsConditionsView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public TermsConditionsContract.TermsConditionsPresenter<TermsConditionsContract.TermsConditionsView> get() {
    // If the provider yields null, Dagger's checkNotNull throws a NullPointerException with this
    // message, so null never reaches an injected field.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method stands in for the private constructor. It only stores its two arguments and
   * calls neither of them.
   */
  public static AcceptancePresenterFactory create(ApplyCardModule module,
      Provider<TermsConditionsPresenterImpl<TermsConditionsContract.TermsConditionsView>> provider) {
    return new AcceptancePresenterFactory(module, provider);
  }
}
