package com.fennelin.tmcplus.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Supplies a_2 instances for the apply card module.
 */
public final class ProvidedObjectFactory implements Factory<a_2> {
  private final ApplyCardModule module;

  private ProvidedObjectFactory(ApplyCardModule module) {
    this.module = module;
  }

  public static ProvidedObjectFactory create(ApplyCardModule module) {
    return new ProvidedObjectFactory(module);
  }

  public static a_2 provideObject() {
    return Preconditions.checkNotNull(new a_2(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public a_2 get() {
    // A new instance is built on every call, so callers never share one.
    return Preconditions.checkNotNull(new a_2(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
