/*
 * Supplies a Context by returning the activity field of the held ActivityModule. If that field is
 * null, it throws a NullPointerException carrying the given message.
 */
package com.fennelin.tmcplus.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
  private final ActivityModule module;

  private ApplicationContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override 
  public Context get() {
    return Preconditions.checkNotNull(module.activity, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationContextFactory create(ActivityModule module) {
    return new ApplicationContextFactory(module);
  }
}
