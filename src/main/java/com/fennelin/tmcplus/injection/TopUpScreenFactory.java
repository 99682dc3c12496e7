package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.topup.TopUpScreenContract;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpScreenInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the top up screen presenter to the TopUpScreenInteractor from the provider. The module is
 * stored but plays no part in get.
 */
public final class TopUpScreenFactory implements Factory<TopUpScreenContract.TopUpScreenPresenter<TopUpScreenContract.TopUpScreenView>> {
  private final ApplyCardModule module;

  private final Provider<TopUpScreenInteractor<TopUpScreenContract.TopUpScreenView>> provider;

  private TopUpScreenFactory(ApplyCardModule module,
      Provider<TopUpScreenInteractor<TopUpScreenContract.TopUpScreenView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public TopUpScreenContract.TopUpScreenPresenter<TopUpScreenContract.TopUpScreenView> get() {
    // A null from the provider throws here with the message shown, rather than being injected.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TopUpScreenFactory create(ApplyCardModule module,
      Provider<TopUpScreenInteractor<TopUpScreenContract.TopUpScreenView>> provider) {
    return new TopUpScreenFactory(module, provider);
  }
}
