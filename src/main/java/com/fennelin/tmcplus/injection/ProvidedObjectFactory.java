/*
 * Dagger factory whose get() and static provideObject() each build a new, empty
 * CompositeDisposable on every call. Injection points therefore never share one or see each
 * other's disposables.
 */
package com.fennelin.tmcplus.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Supplies CompositeDisposable instances for the apply card module.
 */
public final class ProvidedObjectFactory implements Factory<CompositeDisposable> {
  private final ApplyCardModule module;

  private ProvidedObjectFactory(ApplyCardModule module) {
    this.module = module;
  }

  public static ProvidedObjectFactory create(ApplyCardModule module) {
    return new ProvidedObjectFactory(module);
  }

  public static CompositeDisposable provideObject() {
    return Preconditions.checkNotNull(new CompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CompositeDisposable get() {
    // The null check cannot trip on a freshly constructed object; it keeps the same non-null
    // contract as the other factories.
    return Preconditions.checkNotNull(new CompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
