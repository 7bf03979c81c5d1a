/*
 * Supplies a Navigator by passing the BaseActivity from its provider to ActivityModule's navigator
 * method. get() and provideInstance() share the same path, and the proxy method adds a non-null
 * check whose failure raises a NullPointerException. No state is kept beyond the module and
 * provider given at construction, so every get() makes a new call to the module.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.ui.base.BaseActivity;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_Navigator$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Navigator> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_Navigator$DrukRideCustomerV4_21_02_25_releaseFactory(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigator get() {
    return provideInstance(module, activityProvider);
  }

  public static Navigator provideInstance(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    return proxyNavigator$DrukRideCustomerV4_21_02_25_release(module, activityProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it stores both arguments without calling
   * either.
   */
  public static ActivityModule_Navigator$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ActivityModule module, Provider<BaseActivity> activityProvider) {
    return new ActivityModule_Navigator$DrukRideCustomerV4_21_02_25_releaseFactory(module, activityProvider);
  }

  public static Navigator proxyNavigator$DrukRideCustomerV4_21_02_25_release(ActivityModule instance,
      BaseActivity activity) {
    return Preconditions.checkNotNull(instance.navigator$DrukRideCustomerV4_21_02_25_release(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
