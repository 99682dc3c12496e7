/*
 * Creates a new HttpLoggingInterceptor on every get call, set to log at BODY level. Nothing is
 * cached.
 */
package com.fennelin.tmcplus.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private HttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override 
  public HttpLoggingInterceptor get() {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // BODY level logs request and response lines, headers and full bodies, so every payload seen
    // by a client using this interceptor goes to the log.
    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
    return Preconditions.checkNotNull(logging, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpLoggingInterceptorFactory create(NetworkModule module) {
    return new HttpLoggingInterceptorFactory(module);
  }
}
