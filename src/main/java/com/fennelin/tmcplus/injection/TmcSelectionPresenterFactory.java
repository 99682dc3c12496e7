/*
 * Supplies the tmc selection presenter. get asks the held provider for a TmcSelectionPresenterImpl
 * and returns it typed as the TmcSelectionPresenter interface. This class caches nothing, so
 * whether calls share an instance depends on the provider. The module reference is kept but never
 * read.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.activity.tmcselection.TmcSelectionContract;
import com.fennelin.tmcplus.activity.tmcselection.TmcSelectionPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the tmc selection presenter to the TmcSelectionPresenterImpl from the provider; the
 * interactor object itself serves as the presenter.
 */
public final class TmcSelectionPresenterFactory implements Factory<TmcSelectionContract.TmcSelectionPresenter<TmcSelectionContract.TmcSelectionView>> {
  private final ApplyCardModule module;

  private final Provider<TmcSelectionPresenterImpl<TmcSelectionContract.TmcSelectionView>> provider;

  private TmcSelectionPresenterFactory(ApplyCardModule module,
      Provider<TmcSelectionPresenterImpl<TmcSelectionContract.TmcSelectionView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public TmcSelectionContract.TmcSelectionPresenter<TmcSelectionContract.TmcSelectionView> get() {
    // A null from the provider triggers a NullPointerException with this message, so injection
    // fails here.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method is the public way to construct the factory, since the constructor is
   * private. It only stores the arguments.
   */
  public static TmcSelectionPresenterFactory create(ApplyCardModule module,
      Provider<TmcSelectionPresenterImpl<TmcSelectionContract.TmcSelectionView>> provider) {
    return new TmcSelectionPresenterFactory(module, provider);
  }
}
