/*
 * Injects a ViewModel factory, a session and a navigator into a BaseFragment. create stores one
 * Provider per dependency, and each injectMembers call takes a fresh get from all three, then
 * writes the results into the fragment's fields through the static setters.
 */
package com.pelsaria.customer.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public BaseFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new BaseFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The three gets run in this order. If one throws, the fields after it keep their previous
    // values, so the fragment may be left only partly injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSession(instance, sessionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSession(BaseFragment instance, Session session) {
    // A direct field write; a null instance gives a NullPointerException.
    instance.session = session;
  }

  public static void injectNavigator(BaseFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
