/*
 * Builds the SalesMarker API client. Each get call takes an OkHttpClient from the provider and
 * builds a fresh Retrofit instance on the core base URL, using Gson for bodies and RxJava 2 call
 * adapters. It then creates the SalesMarker implementation from that instance. Nothing is cached,
 * so repeated calls produce separate Retrofit objects.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.data.network.SalesMarker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CoreServiceFactory implements Factory<SalesMarker> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> provider;

  private CoreServiceFactory(NetworkModule module, Provider<OkHttpClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public SalesMarker get() {
    OkHttpClient client = provider.get();
    return Preconditions.checkNotNull(new Retrofit.Builder()
        .baseUrl(ServiceUrls.getCoreBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()
        .create(SalesMarker.class), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CoreServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> provider) {
    return new CoreServiceFactory(module, provider);
  }
}
