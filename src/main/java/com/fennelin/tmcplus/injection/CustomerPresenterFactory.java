/*
 * Supplies the progress presenter for the customer details step. get asks the provider for a
 * SubmitDetailsPresenterImpl and returns it typed as ProgressContract.ProgressPresenter. No
 * instance is kept here, so whether two calls return the same object depends on how the provider
 * is scoped.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.customer.ProgressContract;
import com.fennelin.tmcplus.fragment.applycard.customer.SubmitDetailsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the customer progress presenter to the SubmitDetailsPresenterImpl supplied by the provider. The
 * module is held but never read.
 */
public final class CustomerPresenterFactory implements Factory<ProgressContract.ProgressPresenter<ProgressContract.ProgressView>> {
  private final ApplyCardModule module;

  private final Provider<SubmitDetailsPresenterImpl<ProgressContract.ProgressView>> provider;

  private CustomerPresenterFactory(ApplyCardModule module,
      Provider<SubmitDetailsPresenterImpl<ProgressContract.ProgressView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public ProgressContract.ProgressPresenter<ProgressContract.ProgressView> get() {
    // If the provider returns null, checkNotNull throws a NullPointerException with this message,
    // so injection fails at this point.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CustomerPresenterFactory create(ApplyCardModule module,
      Provider<SubmitDetailsPresenterImpl<ProgressContract.ProgressView>> provider) {
    return new CustomerPresenterFactory(module, provider);
  }
}
