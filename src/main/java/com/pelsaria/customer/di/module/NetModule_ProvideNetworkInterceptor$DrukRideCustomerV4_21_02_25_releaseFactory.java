/*
 * Supplies the network Interceptor from NetModule's parameterless method. get() passes through
 * provideInstance to the proxy, which calls the module on every request and throws a
 * NullPointerException with the given message if the module returns null.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetModule_ProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Interceptor> {
  private final NetModule module;

  public NetModule_ProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory(
      NetModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideInstance(module);
  }

  public static Interceptor provideInstance(NetModule module) {
    return proxyProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_release(module);
  }

  public static NetModule_ProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module) {
    return new NetModule_ProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory(module);
  }

  /**
   * Static entry point usable without a factory instance; it needs a non-null module, which it
   * dereferences directly.
   */
  public static Interceptor proxyProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_release(
      NetModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkInterceptor$DrukRideCustomerV4_21_02_25_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
