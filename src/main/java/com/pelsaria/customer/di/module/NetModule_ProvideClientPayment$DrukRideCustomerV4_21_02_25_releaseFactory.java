/*
 * Supplies the OkHttpClient returned by NetModule's payment-client method, with no injected
 * dependencies. Both get() and the static provideInstance end in the proxy, which invokes the
 * module afresh per call and turns a null result into a NullPointerException.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideClientPayment$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideClientPayment$DrukRideCustomerV4_21_02_25_releaseFactory(
      NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  /**
   * Nothing is cached here, so two get() calls mean two module invocations. Any reuse of a single
   * client rests on the module method or on scoping outside this class.
   */
  public static OkHttpClient provideInstance(NetModule module) {
    return proxyProvideClientPayment$DrukRideCustomerV4_21_02_25_release(module);
  }

  public static NetModule_ProvideClientPayment$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module) {
    return new NetModule_ProvideClientPayment$DrukRideCustomerV4_21_02_25_releaseFactory(module);
  }

  public static OkHttpClient proxyProvideClientPayment$DrukRideCustomerV4_21_02_25_release(
      NetModule instance) {
    return Preconditions.checkNotNull(instance.provideClientPayment$DrukRideCustomerV4_21_02_25_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
