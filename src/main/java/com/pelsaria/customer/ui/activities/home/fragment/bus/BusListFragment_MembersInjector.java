/*
 * Supplies an already constructed BusListFragment with a view model factory, a session and a
 * navigator. The injector keeps the three providers passed to its constructor or to create.
 * injectMembers resolves each with a single get() call before passing it to the matching
 * base-fragment setter.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusListFragment_MembersInjector implements MembersInjector<BusListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public BusListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Equivalent to the public constructor. The three Provider parameters have distinct types, so
   * passing them in the wrong order does not compile.
   */
  public static MembersInjector<BusListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new BusListFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(BusListFragment instance) {
    // Running injectMembers again on the same fragment calls every provider once more and
    // overwrites the three fields with what they return then.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
