/*
 * Builds a new OkHttpClient on each get call, with ten-second connect and read timeouts and
 * default settings otherwise. The Retrofit-based factories in this package each take their client
 * from an OkHttpClient provider.
 */
package com.fennelin.tmcplus.injection;

import java.util.concurrent.TimeUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> provider;

  private OkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public OkHttpClient get() {
    // The logging interceptor is requested but not attached to the client.
    provider.get();
    // Calling newBuilder on a fresh OkHttpClient gives a builder preloaded with default settings.
    // The two timeout calls below then override those defaults.
    OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();

    // With both timeouts at ten seconds, a call fails with an exception if connecting, or any
    // single read, takes longer than that.
    httpClient.connectTimeout(10, TimeUnit.SECONDS);
    httpClient.readTimeout(10, TimeUnit.SECONDS);

    return Preconditions.checkNotNull(httpClient.build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> provider) {
    return new OkHttpClientFactory(module, provider);
  }
}
