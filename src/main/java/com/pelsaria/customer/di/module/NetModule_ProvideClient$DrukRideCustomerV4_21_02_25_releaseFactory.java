/*
 * Builds an OkHttpClient for injection by resolving three Interceptor providers (header, network,
 * aes) and passing the resulting instances to NetModule's client method. get() delegates to the
 * static provideInstance, which pulls one value from each provider and hands them to the proxy
 * method. The proxy invokes the module and rejects a null result. The factory keeps no cache, so
 * each get() call repeats the provider lookups and the module call.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideClient$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Interceptor> networkInterceptorProvider;

  private final Provider<Interceptor> aesInterceptorProvider;

  public NetModule_ProvideClient$DrukRideCustomerV4_21_02_25_releaseFactory(NetModule module,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> networkInterceptorProvider,
      Provider<Interceptor> aesInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.aesInterceptorProvider = aesInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, headerInterceptorProvider, networkInterceptorProvider, aesInterceptorProvider);
  }

  public static OkHttpClient provideInstance(NetModule module,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> networkInterceptorProvider,
      Provider<Interceptor> aesInterceptorProvider) {
    // Java evaluates arguments left to right, so the header provider is queried first, then
    // network, then aes. The resulting instances reach the module in that same positional order.
    return proxyProvideClient$DrukRideCustomerV4_21_02_25_release(module, headerInterceptorProvider.get(), networkInterceptorProvider.get(), aesInterceptorProvider.get());
  }

  public static NetModule_ProvideClient$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module, Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> networkInterceptorProvider,
      Provider<Interceptor> aesInterceptorProvider) {
    return new NetModule_ProvideClient$DrukRideCustomerV4_21_02_25_releaseFactory(module, headerInterceptorProvider, networkInterceptorProvider, aesInterceptorProvider);
  }

  public static OkHttpClient proxyProvideClient$DrukRideCustomerV4_21_02_25_release(
      NetModule instance, Interceptor headerInterceptor, Interceptor networkInterceptor,
      Interceptor aesInterceptor) {
    // A null client from the module triggers a NullPointerException carrying this message, rather
    // than reaching whatever depends on the client.
    return Preconditions.checkNotNull(instance.provideClient$DrukRideCustomerV4_21_02_25_release(headerInterceptor, networkInterceptor, aesInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
