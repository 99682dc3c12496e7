/*
 * Supplies the id document type presenter. get asks the held provider for an
 * IdDocumentTypePresenterImpl and returns it typed as the IdDocumentTypePresenter interface.
 * Because each call delegates to the provider, that provider decides whether one instance is
 * reused. The module reference is stored but never consulted.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypeContract;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypePresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the id document type presenter to the IdDocumentTypePresenterImpl from the provider, which
 * therefore acts as the presenter too.
 */
public final class CustomerInteractorFactory implements Factory<IdDocumentTypeContract.IdDocumentTypePresenter<IdDocumentTypeContract.IdDocumentTypeView>> {
  private final ApplyCardModule module;

  private final Provider<IdDocumentTypePresenterImpl<IdDocumentTypeContract.IdDocumentTypeView>> provider;

  private CustomerInteractorFactory(ApplyCardModule module,
      Provider<IdDocumentTypePresenterImpl<IdDocumentTypeContract.IdDocumentTypeView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public IdDocumentTypeContract.IdDocumentTypePresenter<IdDocumentTypeContract.IdDocumentTypeView> get() {
    // A null result from the provider throws a NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method is the public way to construct the factory, since the constructor is
   * private. It performs no work beyond storing the arguments.
   */
  public static CustomerInteractorFactory create(ApplyCardModule module,
      Provider<IdDocumentTypePresenterImpl<IdDocumentTypeContract.IdDocumentTypeView>> provider) {
    return new CustomerInteractorFactory(module, provider);
  }
}
