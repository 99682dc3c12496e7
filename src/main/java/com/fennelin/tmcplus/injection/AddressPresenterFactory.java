/*
 * Supplies the address list presenter. get takes an AddressListPresenterImpl from the held
 * provider and returns it typed as the AddressListPresenter interface. No instance is cached here,
 * so sharing across calls depends on the provider's scope. The module field is kept but plays no
 * part in the result.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.address.AddressListContract;
import com.fennelin.tmcplus.fragment.applycard.address.AddressListPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the address list presenter to the AddressListPresenterImpl from the provider, so that object
 * is also what gets injected as the presenter.
 */
public final class AddressPresenterFactory implements Factory<AddressListContract.AddressListPresenter<AddressListContract.AddressListView>> {
  private final ApplyCardModule module;

  private final Provider<AddressListPresenterImpl<AddressListContract.AddressListView>> provider;

  private AddressPresenterFactory(ApplyCardModule module,
      Provider<AddressListPresenterImpl<AddressListContract.AddressListView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public AddressListContract.AddressListPresenter<AddressListContract.AddressListView> get() {
    // A null from the provider makes checkNotNull throw a NullPointerException with this message
    // instead of returning null.
    return Preconditions.checkNotNull(provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method is the only way to build the factory, since the constructor is private. It
   * just wires the arguments.
   */
  public static AddressPresenterFactory create(ApplyCardModule module,
      Provider<AddressListPresenterImpl<AddressListContract.AddressListView>> provider) {
    return new AddressPresenterFactory(module, provider);
  }
}
