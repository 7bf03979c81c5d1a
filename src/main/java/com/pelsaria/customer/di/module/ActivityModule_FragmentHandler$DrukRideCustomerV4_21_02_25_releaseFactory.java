/*
 * Supplies a FragmentHandler by fetching a FragmentManager from the injected provider and passing
 * it to ActivityModule's fragment handler method. A call runs from get() to provideInstance() to
 * the proxy method, which throws a NullPointerException with the shown message if the module
 * returns null. The class holds no result, so every get() asks the provider and the module again.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.ui.manager.FragmentHandler;
import com.pelsaria.customer.ui.manager.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_FragmentHandler$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<FragmentHandler> {
  private final ActivityModule module;

  /**
   * The FragmentManager is requested only when get() or provideInstance() runs, not when the
   * factory is constructed.
   */
  private final Provider<FragmentManager> fragmentManagerProvider;

  public ActivityModule_FragmentHandler$DrukRideCustomerV4_21_02_25_releaseFactory(ActivityModule module,
      Provider<FragmentManager> fragmentManagerProvider) {
    this.module = module;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public FragmentHandler get() {
    return provideInstance(module, fragmentManagerProvider);
  }

  public static FragmentHandler provideInstance(ActivityModule module,
      Provider<FragmentManager> fragmentManagerProvider) {
    return proxyFragmentHandler$DrukRideCustomerV4_21_02_25_release(module, fragmentManagerProvider.get());
  }

  public static ActivityModule_FragmentHandler$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ActivityModule module, Provider<FragmentManager> fragmentManagerProvider) {
    return new ActivityModule_FragmentHandler$DrukRideCustomerV4_21_02_25_releaseFactory(module, fragmentManagerProvider);
  }

  /**
   * Static so that callers already holding a module and a FragmentManager can skip the provider;
   * the null check still applies on this path.
   */
  public static FragmentHandler proxyFragmentHandler$DrukRideCustomerV4_21_02_25_release(ActivityModule instance,
      FragmentManager fragmentManager) {
    return Preconditions.checkNotNull(instance.fragmentHandler$DrukRideCustomerV4_21_02_25_release(fragmentManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
