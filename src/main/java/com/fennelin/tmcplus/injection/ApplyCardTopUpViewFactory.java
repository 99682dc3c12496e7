package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodeContract.ApplyCodePresenter;
import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodeContract.ApplyCodeView;
import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodePresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that serves the apply-code presenter as its contract interface, passing each
 * get() on to the injected implementation provider.
 */
public final class ApplyCardTopUpViewFactory implements Factory<ApplyCodePresenter<ApplyCodeView>> {
  private final ApplyCardModule module;
  private final Provider<ApplyCodePresenterImpl<ApplyCodeView>> presenterProvider;

  /**
   * Private, so instances come only from create(). The module is stored with the provider.
   */
  private ApplyCardTopUpViewFactory(ApplyCardModule module,
      Provider<ApplyCodePresenterImpl<ApplyCodeView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static ApplyCardTopUpViewFactory create(ApplyCardModule module,
      Provider<ApplyCodePresenterImpl<ApplyCodeView>> presenterProvider) {
    return new ApplyCardTopUpViewFactory(module, presenterProvider);
  }

  @Override
  public ApplyCodePresenter<ApplyCodeView> get() {
    // Forwards to the provider on each call and throws NullPointerException if it yields null.
    return Preconditions.checkNotNull(presenterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
