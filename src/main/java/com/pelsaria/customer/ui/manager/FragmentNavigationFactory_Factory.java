/*
 * Builds FragmentNavigationFactory objects for dependency injection by taking a FragmentHandler
 * from the held provider and passing it to the constructor. Each get() call produces a new
 * instance. The static create and newFragmentNavigationFactory helpers cover callers that hold a
 * provider and callers that hold a handler.
 */
package com.pelsaria.customer.ui.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentNavigationFactory_Factory implements Factory<FragmentNavigationFactory> {
  private final Provider<FragmentHandler> fragmentHandlerProvider;

  public FragmentNavigationFactory_Factory(Provider<FragmentHandler> fragmentHandlerProvider) {
    this.fragmentHandlerProvider = fragmentHandlerProvider;
  }

  @Override
  public FragmentNavigationFactory get() {
    return provideInstance(fragmentHandlerProvider);
  }

  public static FragmentNavigationFactory provideInstance(
      Provider<FragmentHandler> fragmentHandlerProvider) {
    // The handler is fetched at build time, so a scoped provider decides whether instances share
    // it.
    return new FragmentNavigationFactory(fragmentHandlerProvider.get());
  }

  public static FragmentNavigationFactory_Factory create(
      Provider<FragmentHandler> fragmentHandlerProvider) {
    return new FragmentNavigationFactory_Factory(fragmentHandlerProvider);
  }

  public static FragmentNavigationFactory newFragmentNavigationFactory(
      FragmentHandler fragmentHandler) {
    return new FragmentNavigationFactory(fragmentHandler);
  }
}
