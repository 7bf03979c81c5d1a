/*
 * Exposes an AESCryptoInterceptor as a plain OkHttp Interceptor: the concrete interceptor comes
 * from its provider and is passed to NetModule's method, and that method's return value is what a
 * consumer asking for Interceptor receives. The proxy throws a NullPointerException with the shown
 * message when the module returns null. The class keeps no result, so every get() asks the
 * provider for an interceptor and calls the module again.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.core.AESCryptoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetModule_ProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Interceptor> {
  private final NetModule module;

  /**
   * Typed as the concrete AESCryptoInterceptor, while the factory produces the Interceptor
   * interface; the module method supplies the value returned under that interface.
   */
  private final Provider<AESCryptoInterceptor> aesCryptoInterceptorProvider;

  public NetModule_ProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory(
      NetModule module, Provider<AESCryptoInterceptor> aesCryptoInterceptorProvider) {
    this.module = module;
    this.aesCryptoInterceptorProvider = aesCryptoInterceptorProvider;
  }

  @Override
  public Interceptor get() {
    return provideInstance(module, aesCryptoInterceptorProvider);
  }

  public static Interceptor provideInstance(NetModule module,
      Provider<AESCryptoInterceptor> aesCryptoInterceptorProvider) {
    return proxyProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_release(module, aesCryptoInterceptorProvider.get());
  }

  public static NetModule_ProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module, Provider<AESCryptoInterceptor> aesCryptoInterceptorProvider) {
    return new NetModule_ProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory(module, aesCryptoInterceptorProvider);
  }

  public static Interceptor proxyProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_release(
      NetModule instance, AESCryptoInterceptor aesCryptoInterceptor) {
    return Preconditions.checkNotNull(instance.provideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_release(aesCryptoInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
