/*
 * Sets the view-model factory, session and navigator fields that a CMSPageFragment inherits from
 * its base fragment. The injector keeps one provider per field from construction. When
 * injectMembers runs, it asks each provider for a value and delegates the writes to the
 * base-fragment injector.
 */
package com.pelsaria.customer.ui.activities.home.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CMSPageFragment_MembersInjector implements MembersInjector<CMSPageFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public CMSPageFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<CMSPageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new CMSPageFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  /**
   * All three values are fetched at injection time. The fields are set in order: factory, session,
   * navigator.
   */
  @Override
  public void injectMembers(CMSPageFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
