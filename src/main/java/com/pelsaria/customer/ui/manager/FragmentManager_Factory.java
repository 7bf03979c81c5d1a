/*
 * Builds this package's FragmentManager from two injected inputs, an androidx fragment manager and
 * an Integer placeholder. get() reads both providers afresh on each call and hands the values to
 * the constructor, so each call yields a new instance. create builds the factory, and
 * newFragmentManager skips the providers when the caller already has the values.
 */
package com.pelsaria.customer.ui.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentManager_Factory implements Factory<FragmentManager> {
  /**
   * Fully qualified because the FragmentManager built here is the same-named class in this
   * package, not the androidx one.
   */
  private final Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider;

  private final Provider<Integer> placeHolderProvider;

  public FragmentManager_Factory(Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider, Provider<Integer> placeHolderProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.placeHolderProvider = placeHolderProvider;
  }

  @Override
  public FragmentManager get() {
    return provideInstance(fragmentManagerProvider, placeHolderProvider);
  }

  /**
   * Both providers are queried in argument order, first the androidx manager and then the
   * placeholder.
   */
  public static FragmentManager provideInstance(Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider, Provider<Integer> placeHolderProvider) {
    return new FragmentManager(fragmentManagerProvider.get(), placeHolderProvider.get());
  }

  public static FragmentManager_Factory create(Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider, Provider<Integer> placeHolderProvider) {
    return new FragmentManager_Factory(fragmentManagerProvider, placeHolderProvider);
  }

  public static FragmentManager newFragmentManager(androidx.fragment.app.FragmentManager manager, int placeHolder) {
    return new FragmentManager(manager, placeHolder);
  }
}
