/*
 * Supplies the RequestFactory binding. It takes a RequestFactoryImpl from the provider and passes
 * it through AppModule.provideAccountStore, which returns it unchanged.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.data.local.RequestFactory;
import com.fennelin.tmcplus.data.local.RequestFactoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessFactory implements Factory<RequestFactory> {
  private final AppModule module;

  private final Provider<RequestFactoryImpl> provider;

  private DataAccessFactory(AppModule module, Provider<RequestFactoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public RequestFactory get() {
    // Because provideAccountStore is static, the held module instance is not needed for this call.
    // A null from the provider throws a NullPointerException here.
    return Preconditions.checkNotNull(AppModule.provideAccountStore(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataAccessFactory create(AppModule module, Provider<RequestFactoryImpl> provider) {
    return new DataAccessFactory(module, provider);
  }
}
