/*
 * Supplies a SelectSeatFragment with its view-model factory, session and navigator from Dagger
 * providers. The constructor keeps the three providers without fetching anything. Each
 * injectMembers call takes a fresh get() from each provider and passes the value to the
 * base-fragment helper for that field, so only base-class fields are set.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectSeatFragment_MembersInjector implements MembersInjector<SelectSeatFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public SelectSeatFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory that matches the constructor and exposes the injector only through the
   * MembersInjector interface.
   */
  public static MembersInjector<SelectSeatFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new SelectSeatFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  /**
   * Calls get() once per provider per injection. A null provider stored earlier surfaces here as a
   * NullPointerException.
   */
  @Override
  public void injectMembers(SelectSeatFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
