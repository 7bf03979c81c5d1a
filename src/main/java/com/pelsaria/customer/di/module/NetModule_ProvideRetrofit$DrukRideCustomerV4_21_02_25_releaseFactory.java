/*
 * Creates a Retrofit instance by obtaining an OkHttpClient from its provider and passing it to
 * NetModule's Retrofit method. get() defers to provideInstance, which resolves the client per call
 * and forwards it to the proxy. The proxy throws a NullPointerException when the module returns
 * null.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofit$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofit$DrukRideCustomerV4_21_02_25_releaseFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static Retrofit provideInstance(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The client is resolved here and not in the constructor, so creating the factory does not
    // build the OkHttpClient before the first get().
    return proxyProvideRetrofit$DrukRideCustomerV4_21_02_25_release(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideRetrofit$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofit$DrukRideCustomerV4_21_02_25_releaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofit$DrukRideCustomerV4_21_02_25_release(NetModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofit$DrukRideCustomerV4_21_02_25_release(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
