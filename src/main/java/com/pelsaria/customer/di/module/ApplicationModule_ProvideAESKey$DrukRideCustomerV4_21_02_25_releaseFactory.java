/*
 * Supplies a String from ApplicationModule's AES key method, which takes no arguments, so this
 * factory stores only the module and no providers. The proxy rejects a null result with a
 * NullPointerException and returns any non-null String as it is.
 */
package com.pelsaria.customer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAESKey$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAESKey$DrukRideCustomerV4_21_02_25_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  /**
   * The module is called anew on each use, because nothing is stored in this class between calls.
   */
  public static String provideInstance(ApplicationModule module) {
    return proxyProvideAESKey$DrukRideCustomerV4_21_02_25_release(module);
  }

  public static ApplicationModule_ProvideAESKey$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideAESKey$DrukRideCustomerV4_21_02_25_releaseFactory(module);
  }

  public static String proxyProvideAESKey$DrukRideCustomerV4_21_02_25_release(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideAESKey$DrukRideCustomerV4_21_02_25_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
