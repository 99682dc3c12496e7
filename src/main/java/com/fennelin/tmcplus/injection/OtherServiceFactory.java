package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.data.network.SalesSentinel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the SalesSentinel API client. Each get call takes an OkHttpClient from the provider and
 * builds a new Retrofit instance on the other-service base URL, with Gson conversion and RxJava 2
 * call adapters. It then creates the SalesSentinel implementation. No Retrofit or service instance
 * is reused between calls.
 */
public final class OtherServiceFactory implements Factory<SalesSentinel> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> provider;

  private OtherServiceFactory(NetworkModule module,
      Provider<OkHttpClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override 
  public SalesSentinel get() {
    OkHttpClient client = provider.get();
    return Preconditions.checkNotNull(new Retrofit.Builder()
        .baseUrl(ServiceUrls.getOtherBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()
        .create(SalesSentinel.class), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OtherServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> provider) {
    return new OtherServiceFactory(module, provider);
  }
}
