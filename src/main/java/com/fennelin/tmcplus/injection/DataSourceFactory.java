/*
 * Supplies the PreferencesStore binding. It takes a SharedPreferencesStore from the provider and
 * returns it through AppModule.provideAccountSource, which passes it back unchanged.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.data.local.PreferencesStore;
import com.fennelin.tmcplus.data.local.SharedPreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceFactory implements Factory<PreferencesStore> {
  private final AppModule module;

  private final Provider<SharedPreferencesStore> provider;

  private DataSourceFactory(AppModule module, Provider<SharedPreferencesStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public PreferencesStore get() {
    // The static provideAccountSource needs no module instance. If the provider yields null,
    // checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.provideAccountSource(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceFactory create(AppModule module, Provider<SharedPreferencesStore> provider) {
    return new DataSourceFactory(module, provider);
  }
}
