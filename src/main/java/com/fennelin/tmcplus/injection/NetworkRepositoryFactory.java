/*
 * Supplies the SalesDataSource binding. It takes a SalesDataSourceImpl from the provider and
 * returns it through AppModule.provideSalesDataSource, which passes it back unchanged.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.data.network.SalesDataSource;
import com.fennelin.tmcplus.data.network.SalesDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkRepositoryFactory implements Factory<SalesDataSource> {
  private final AppModule module;

  private final Provider<SalesDataSourceImpl> provider;

  private NetworkRepositoryFactory(AppModule module, Provider<SalesDataSourceImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public SalesDataSource get() {
    // The static provide method needs no module instance. A null from the provider makes
    // checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.provideSalesDataSource(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkRepositoryFactory create(AppModule module,
      Provider<SalesDataSourceImpl> provider) {
    return new NetworkRepositoryFactory(module, provider);
  }
}
