/*
 * Supplies a Retrofit instance by passing the OkHttpClient from its provider to NetModule's
 * address service method. The client is fetched only when get() or provideInstance() runs, and the
 * module returns a Retrofit for it; a null result raises a NullPointerException in the proxy.
 * Nothing is cached here, so each get() yields whatever Retrofit the module returns for that call.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideAddressService$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  /**
   * Each get() asks this provider for a client before calling the module.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideAddressService$DrukRideCustomerV4_21_02_25_releaseFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static Retrofit provideInstance(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideAddressService$DrukRideCustomerV4_21_02_25_release(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideAddressService$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideAddressService$DrukRideCustomerV4_21_02_25_releaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvideAddressService$DrukRideCustomerV4_21_02_25_release(
      NetModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideAddressService$DrukRideCustomerV4_21_02_25_release(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
