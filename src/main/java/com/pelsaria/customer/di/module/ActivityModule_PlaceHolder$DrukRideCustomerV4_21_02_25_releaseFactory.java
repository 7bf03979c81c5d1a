/*
 * Supplies an Integer from ActivityModule's place holder method, using the BaseActivity from its
 * provider. Unlike the other activity factories here, the proxy returns a primitive int and
 * applies no null check, because an int cannot be null.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.ui.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_PlaceHolder$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Integer> {
  private final ActivityModule module;

  private final Provider<BaseActivity> baseActivityProvider;

  public ActivityModule_PlaceHolder$DrukRideCustomerV4_21_02_25_releaseFactory(
      ActivityModule module, Provider<BaseActivity> baseActivityProvider) {
    this.module = module;
    this.baseActivityProvider = baseActivityProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(module, baseActivityProvider);
  }

  /**
   * The int from the proxy is autoboxed to Integer on return, so a module result of 0, for
   * example, comes back as Integer 0 and never as null.
   */
  public static Integer provideInstance(ActivityModule module,
      Provider<BaseActivity> baseActivityProvider) {
    return proxyPlaceHolder$DrukRideCustomerV4_21_02_25_release(module, baseActivityProvider.get());
  }

  public static ActivityModule_PlaceHolder$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ActivityModule module, Provider<BaseActivity> baseActivityProvider) {
    return new ActivityModule_PlaceHolder$DrukRideCustomerV4_21_02_25_releaseFactory(module, baseActivityProvider);
  }

  public static int proxyPlaceHolder$DrukRideCustomerV4_21_02_25_release(ActivityModule instance,
      BaseActivity baseActivity) {
    return instance.placeHolder$DrukRideCustomerV4_21_02_25_release(baseActivity);
  }
}
