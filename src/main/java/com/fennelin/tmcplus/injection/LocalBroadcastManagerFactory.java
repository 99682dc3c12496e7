/*
 * Supplies a FingerprintManagerCompat tied to the Context that the provider gives on each get
 * call. The held module reference takes no part in building the result.
 */
package com.fennelin.tmcplus.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new FingerprintManagerCompat from the injected Context on every get call. No instance is cached here.
 */
public final class LocalBroadcastManagerFactory implements Factory<android.support.v4.hardware.fingerprint.FingerprintManagerCompat> {
  private final SupportModule module;

  private final Provider<Context> provider;

  private LocalBroadcastManagerFactory(SupportModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public android.support.v4.hardware.fingerprint.FingerprintManagerCompat get() {
    // The Context is fetched into a local first and handed to FingerprintManagerCompat.from. The
    // null check that follows applies only to the value returned by from, not to this Context.
    Context context = provider.get();
    return Preconditions.checkNotNull(android.support.v4.hardware.fingerprint.FingerprintManagerCompat.from(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalBroadcastManagerFactory create(SupportModule module,
      Provider<Context> provider) {
    return new LocalBroadcastManagerFactory(module, provider);
  }
}
