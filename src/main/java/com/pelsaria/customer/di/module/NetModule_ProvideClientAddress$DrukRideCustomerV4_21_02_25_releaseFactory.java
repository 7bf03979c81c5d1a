/*
 * Supplies an OkHttpClient from NetModule's address-client method, which takes no injected inputs.
 * get() and provideInstance both route to the proxy method, which calls the module each time and
 * throws a NullPointerException if it returns null.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideClientAddress$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideClientAddress$DrukRideCustomerV4_21_02_25_releaseFactory(
      NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(NetModule module) {
    return proxyProvideClientAddress$DrukRideCustomerV4_21_02_25_release(module);
  }

  /**
   * Static creation path taking only the module, which must be non-null because every get()
   * dereferences it.
   */
  public static NetModule_ProvideClientAddress$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module) {
    return new NetModule_ProvideClientAddress$DrukRideCustomerV4_21_02_25_releaseFactory(module);
  }

  public static OkHttpClient proxyProvideClientAddress$DrukRideCustomerV4_21_02_25_release(
      NetModule instance) {
    return Preconditions.checkNotNull(instance.provideClientAddress$DrukRideCustomerV4_21_02_25_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
