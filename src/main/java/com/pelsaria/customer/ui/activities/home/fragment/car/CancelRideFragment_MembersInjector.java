/*
 * Injects a CancelRideFragment with the three dependencies its base fragment type needs, and
 * nothing else. Construction, whether direct or through the static create, only stores the
 * providers. The values are drawn from them when injectMembers runs, so each injection sees
 * whatever each provider returns at that moment.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelRideFragment_MembersInjector implements MembersInjector<CancelRideFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public CancelRideFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory returning a new injector over the same three providers, with the same effect as
   * calling the constructor.
   */
  public static MembersInjector<CancelRideFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new CancelRideFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(CancelRideFragment instance) {
    // A null provider passed in earlier shows up here as a NullPointerException, since the
    // constructor does not check its arguments.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
