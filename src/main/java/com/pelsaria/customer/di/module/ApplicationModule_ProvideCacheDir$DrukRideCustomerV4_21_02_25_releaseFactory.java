/*
 * Supplies a java.io.File by passing the Application from its provider to ApplicationModule's
 * cache directory method. The proxy turns a null File from the module into a NullPointerException,
 * so consumers receive a non-null value. The factory does not create or check the directory on
 * disk; it only forwards whatever File the module returns.
 */
package com.pelsaria.customer.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCacheDir$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<File> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideCacheDir$DrukRideCustomerV4_21_02_25_releaseFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, applicationProvider);
  }

  public static File provideInstance(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideCacheDir$DrukRideCustomerV4_21_02_25_release(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideCacheDir$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideCacheDir$DrukRideCustomerV4_21_02_25_releaseFactory(module, applicationProvider);
  }

  /**
   * Static form for callers that already hold the Application, skipping the provider.
   */
  public static File proxyProvideCacheDir$DrukRideCustomerV4_21_02_25_release(ApplicationModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideCacheDir$DrukRideCustomerV4_21_02_25_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
