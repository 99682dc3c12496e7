/*
 * Looks up the system InputMethodManager from the Context given by the provider, once per get
 * call.
 */
package com.fennelin.tmcplus.injection;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InputMethodManagerFactory implements Factory<InputMethodManager> {
  private final SupportModule module;

  private final Provider<Context> provider;

  private InputMethodManagerFactory(SupportModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public InputMethodManager get() {
    // getSystemService returns Object, hence the cast. If it returns null because the service is
    // unavailable, checkNotNull throws a NullPointerException with the message.
    return Preconditions.checkNotNull(
        (InputMethodManager) provider.get().getSystemService(Context.INPUT_METHOD_SERVICE),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InputMethodManagerFactory create(SupportModule module,
      Provider<Context> provider) {
    return new InputMethodManagerFactory(module, provider);
  }
}
