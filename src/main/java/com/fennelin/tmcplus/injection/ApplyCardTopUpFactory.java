package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyContract.AvailableCurrencyPresenter;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyContract.AvailableCurrencyView;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that serves the available-currency presenter as its contract interface, passing
 * each get() on to the injected implementation provider.
 */
public final class ApplyCardTopUpFactory implements Factory<AvailableCurrencyPresenter<AvailableCurrencyView>> {
  private final ApplyCardModule module;
  private final Provider<AvailableCurrencyPresenterImpl<AvailableCurrencyView>> presenterProvider;

  /**
   * Private, so instances come only from create(). The module is stored alongside the provider.
   */
  private ApplyCardTopUpFactory(ApplyCardModule module,
      Provider<AvailableCurrencyPresenterImpl<AvailableCurrencyView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static ApplyCardTopUpFactory create(ApplyCardModule module,
      Provider<AvailableCurrencyPresenterImpl<AvailableCurrencyView>> presenterProvider) {
    return new ApplyCardTopUpFactory(module, presenterProvider);
  }

  @Override
  public AvailableCurrencyPresenter<AvailableCurrencyView> get() {
    // Each call forwards to the provider and throws NullPointerException if it yields null, so the
    // caller never receives a null presenter.
    return Preconditions.checkNotNull(presenterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
