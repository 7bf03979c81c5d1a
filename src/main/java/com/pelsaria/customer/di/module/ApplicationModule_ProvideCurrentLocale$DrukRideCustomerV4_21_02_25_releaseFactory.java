/*
 * Supplies a Locale by passing the Resources from its provider to ApplicationModule's current
 * locale method. Because Resources is itself injected, the Locale depends on whatever Resources
 * that provider yields at the moment get() runs. A null Locale from the module causes a
 * NullPointerException in the proxy method. Nothing is cached, so each get() reads the provider
 * and the module afresh.
 */
package com.pelsaria.customer.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Locale> {
  private final ApplicationModule module;

  private final Provider<Resources> resourcesProvider;

  public ApplicationModule_ProvideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseFactory(
      ApplicationModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Locale get() {
    return provideInstance(module, resourcesProvider);
  }

  public static Locale provideInstance(ApplicationModule module,
      Provider<Resources> resourcesProvider) {
    // Resources is fetched here, at call time, not when the factory is created.
    return proxyProvideCurrentLocale$DrukRideCustomerV4_21_02_25_release(module, resourcesProvider.get());
  }

  public static ApplicationModule_ProvideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ApplicationModule module, Provider<Resources> resourcesProvider) {
    return new ApplicationModule_ProvideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseFactory(module, resourcesProvider);
  }

  public static Locale proxyProvideCurrentLocale$DrukRideCustomerV4_21_02_25_release(
      ApplicationModule instance, Resources resources) {
    return Preconditions.checkNotNull(instance.provideCurrentLocale$DrukRideCustomerV4_21_02_25_release(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
