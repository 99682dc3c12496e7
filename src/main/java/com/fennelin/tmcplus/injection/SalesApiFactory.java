/*
 * Builds the TMCSalesApi client. Each get call takes an OkHttpClient from the provider and builds
 * a new Retrofit instance on the sales base URL, with Gson bodies and RxJava 2 call adapters. It
 * then creates the TMCSalesApi implementation. Nothing is cached, so every call yields a new
 * service object.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.data.network.TMCSalesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SalesApiFactory implements Factory<TMCSalesApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> provider;

  private SalesApiFactory(NetworkModule module, Provider<OkHttpClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public TMCSalesApi get() {
    OkHttpClient client = provider.get();
    return Preconditions.checkNotNull(new Retrofit.Builder()
        .baseUrl(ServiceUrls.getSalesBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()
        .create(TMCSalesApi.class), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SalesApiFactory create(NetworkModule module, Provider<OkHttpClient> provider) {
    return new SalesApiFactory(module, provider);
  }
}
