/*
 * Supplies the Application held by AppModule as the Context binding. If the module was built with
 * a null Application, it throws a NullPointerException with the message.
 */
package com.fennelin.tmcplus.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleContextFactory implements Factory<Context> {
  private final AppModule module;

  private ModuleContextFactory(AppModule module) {
    this.module = module;
  }

  @Override 
  public Context get() {
    return Preconditions.checkNotNull(module.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleContextFactory create(AppModule module) {
    return new ModuleContextFactory(module);
  }
}
