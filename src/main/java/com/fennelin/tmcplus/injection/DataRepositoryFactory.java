/*
 * Supplies the DataManager binding. It takes a DataManagerImpl from the provider and passes it
 * through AppModule.provideDataRepository, which hands back the same object.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.DataManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<DataManagerImpl> provider;

  private DataRepositoryFactory(AppModule module, Provider<DataManagerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DataManager get() {
    // Because the provide method is static, the module field is unused. A null from the provider
    // surfaces here as a NullPointerException with the message.
    return Preconditions.checkNotNull(
        AppModule.provideDataRepository(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataRepositoryFactory create(AppModule module, Provider<DataManagerImpl> provider) {
    return new DataRepositoryFactory(module, provider);
  }
}
