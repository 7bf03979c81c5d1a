/*
 * Supplies Resources by passing the Application from its provider to ApplicationModule's resources
 * method. Its output has the same type that the current locale factory takes from its own
 * provider. The proxy turns a null result into a NullPointerException with the shown message, and
 * each get() calls the module again.
 */
package com.pelsaria.customer.di.module;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideResources$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Resources> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideResources$DrukRideCustomerV4_21_02_25_releaseFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideInstance(module, applicationProvider);
  }

  public static Resources provideInstance(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideResources$DrukRideCustomerV4_21_02_25_release(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideResources$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideResources$DrukRideCustomerV4_21_02_25_releaseFactory(module, applicationProvider);
  }

  /**
   * Static path for callers that already hold the Application; the same null check applies.
   */
  public static Resources proxyProvideResources$DrukRideCustomerV4_21_02_25_release(ApplicationModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideResources$DrukRideCustomerV4_21_02_25_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
