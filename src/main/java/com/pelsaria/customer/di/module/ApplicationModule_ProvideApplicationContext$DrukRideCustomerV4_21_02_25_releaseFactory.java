/*
 * Supplies a Context by passing the Application from its provider to ApplicationModule's
 * application context method. A call runs from get() to provideInstance() to the proxy, which
 * throws a NullPointerException with the shown message if the module returns null. The factory
 * stores only the module and the provider, so the Context returned comes from each new call to the
 * module and not from anything held here.
 */
package com.pelsaria.customer.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApplicationContext$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  /**
   * Queried once for each get() call; construction does not touch it.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideApplicationContext$DrukRideCustomerV4_21_02_25_releaseFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }

  public static Context provideInstance(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideApplicationContext$DrukRideCustomerV4_21_02_25_release(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideApplicationContext$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideApplicationContext$DrukRideCustomerV4_21_02_25_releaseFactory(module, applicationProvider);
  }

  public static Context proxyProvideApplicationContext$DrukRideCustomerV4_21_02_25_release(
      ApplicationModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideApplicationContext$DrukRideCustomerV4_21_02_25_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
