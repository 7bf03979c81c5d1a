/*
 * Builds a Retrofit instance by taking an OkHttpClient from its provider and handing it to
 * NetModule's payment-service method. get() calls provideInstance, which resolves the client and
 * invokes the proxy. The proxy rejects a null Retrofit with a NullPointerException. Which
 * OkHttpClient arrives depends entirely on how the provider passed to create() is bound.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvidePaymentService$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  /**
   * This factory differs from the other Retrofit factory only in the module method it calls. The
   * client it feeds in is whatever this provider supplies.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvidePaymentService$DrukRideCustomerV4_21_02_25_releaseFactory(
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
    return proxyProvidePaymentService$DrukRideCustomerV4_21_02_25_release(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvidePaymentService$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvidePaymentService$DrukRideCustomerV4_21_02_25_releaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvidePaymentService$DrukRideCustomerV4_21_02_25_release(
      NetModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.providePaymentService$DrukRideCustomerV4_21_02_25_release(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
