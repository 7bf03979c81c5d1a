/*
 * Supplies a BaseFragment from FragmentModule's base fragment method, which takes no arguments, so
 * only the module is stored. The proxy throws a NullPointerException if the module returns null;
 * otherwise each get() returns the fragment exactly as the module gives it.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.ui.base.BaseFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideBaseFragment$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<BaseFragment> {
  private final FragmentModule module;

  public FragmentModule_ProvideBaseFragment$DrukRideCustomerV4_21_02_25_releaseFactory(
      FragmentModule module) {
    this.module = module;
  }

  @Override
  public BaseFragment get() {
    return provideInstance(module);
  }

  public static BaseFragment provideInstance(FragmentModule module) {
    return proxyProvideBaseFragment$DrukRideCustomerV4_21_02_25_release(module);
  }

  /**
   * Equivalent to the constructor; the module is stored without being called.
   */
  public static FragmentModule_ProvideBaseFragment$DrukRideCustomerV4_21_02_25_releaseFactory create(
      FragmentModule module) {
    return new FragmentModule_ProvideBaseFragment$DrukRideCustomerV4_21_02_25_releaseFactory(module);
  }

  public static BaseFragment proxyProvideBaseFragment$DrukRideCustomerV4_21_02_25_release(
      FragmentModule instance) {
    return Preconditions.checkNotNull(instance.provideBaseFragment$DrukRideCustomerV4_21_02_25_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
