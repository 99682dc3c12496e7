package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.topup.FxRateContract;
import com.fennelin.tmcplus.fragment.applycard.topup.FxRatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the top up screen presenter to the FxRatePresenter from the provider. The module is
 * stored but plays no part in get.
 */
public final class TopUpScreenFactory implements Factory<FxRateContract.Presenter<FxRateContract.View>> {
  private final ApplyCardModule module;

  private final Provider<FxRatePresenter<FxRateContract.View>> provider;

  private TopUpScreenFactory(ApplyCardModule module,
      Provider<FxRatePresenter<FxRateContract.View>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public FxRateContract.Presenter<FxRateContract.View> get() {
    // A null from the provider throws here with the message shown, rather than being injected.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TopUpScreenFactory create(ApplyCardModule module,
      Provider<FxRatePresenter<FxRateContract.View>> provider) {
    return new TopUpScreenFactory(module, provider);
  }
}
