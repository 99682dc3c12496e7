/*
 * Supplies the top up presenter. get asks the held provider for a TopUpPresenter and returns it
 * under the TopUpContract.Presenter type. Each call delegates to the provider, so no instance is
 * held here, and the module reference is never used.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.topup.TopUpPresenter;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the top up presenter, typed on View2, to the TopUpPresenter from the provider.
 */
public final class TopUpPresenterFactory implements Factory<TopUpContract.Presenter<TopUpContract.View2>> {
  private final ApplyCardModule module;

  private final Provider<TopUpPresenter<TopUpContract.View2>> provider;

  private TopUpPresenterFactory(ApplyCardModule module,
      Provider<TopUpPresenter<TopUpContract.View2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public TopUpContract.Presenter<TopUpContract.View2> get() {
    // If the provider gives null, checkNotNull throws a NullPointerException carrying this message
    // instead of returning null.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TopUpPresenterFactory create(ApplyCardModule module,
      Provider<TopUpPresenter<TopUpContract.View2>> provider) {
    return new TopUpPresenterFactory(module, provider);
  }
}
