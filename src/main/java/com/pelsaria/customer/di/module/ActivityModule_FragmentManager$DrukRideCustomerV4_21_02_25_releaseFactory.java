/*
 * Supplies the androidx FragmentManager for an activity: get() obtains a BaseActivity from its
 * provider and hands it to ActivityModule's fragment manager method. The result is checked before
 * it is returned, so a module that yields null fails with a NullPointerException carrying the
 * shown message. Nothing is cached here, and each get() obtains the value through the module
 * again.
 */
package com.pelsaria.customer.di.module;

import androidx.fragment.app.FragmentManager;

import com.pelsaria.customer.ui.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_FragmentManager$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  private final Provider<BaseActivity> baseActivityProvider;

  public ActivityModule_FragmentManager$DrukRideCustomerV4_21_02_25_releaseFactory(
      ActivityModule module, Provider<BaseActivity> baseActivityProvider) {
    this.module = module;
    this.baseActivityProvider = baseActivityProvider;
  }

  @Override
  public FragmentManager get() {
    return provideInstance(module, baseActivityProvider);
  }

  public static FragmentManager provideInstance(ActivityModule module,
      Provider<BaseActivity> baseActivityProvider) {
    // The activity is fetched at call time, so the provider must be able to supply one whenever
    // this method runs.
    return proxyFragmentManager$DrukRideCustomerV4_21_02_25_release(module, baseActivityProvider.get());
  }

  public static ActivityModule_FragmentManager$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ActivityModule module, Provider<BaseActivity> baseActivityProvider) {
    return new ActivityModule_FragmentManager$DrukRideCustomerV4_21_02_25_releaseFactory(module, baseActivityProvider);
  }

  public static FragmentManager proxyFragmentManager$DrukRideCustomerV4_21_02_25_release(ActivityModule instance,
      BaseActivity baseActivity) {
    return Preconditions.checkNotNull(instance.fragmentManager$DrukRideCustomerV4_21_02_25_release(baseActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
