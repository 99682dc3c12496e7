/*
 * Dagger factory that serves the personal-details confirmation presenter as its contract
 * interface, passing each get() on to the injected implementation provider.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplyCardCustomerFactory implements Factory<ConfirmPersonalDetailsPresenter<ConfirmPersonalDetailsView>> {
  private final ApplyCardModule module;
  private final Provider<ConfirmPersonalDetailsPresenterImpl<ConfirmPersonalDetailsView>> presenterProvider;

  /**
   * Private, so instances come only from create(). The module is stored alongside the provider.
   */
  private ApplyCardCustomerFactory(ApplyCardModule module,
      Provider<ConfirmPersonalDetailsPresenterImpl<ConfirmPersonalDetailsView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static ApplyCardCustomerFactory create(ApplyCardModule module,
      Provider<ConfirmPersonalDetailsPresenterImpl<ConfirmPersonalDetailsView>> presenterProvider) {
    return new ApplyCardCustomerFactory(module, presenterProvider);
  }

  @Override
  public ConfirmPersonalDetailsPresenter<ConfirmPersonalDetailsView> get() {
    // Each call forwards to the provider and throws NullPointerException if it yields null, so a
    // null presenter is never handed to the injected view.
    return Preconditions.checkNotNull(presenterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
