/*
 * Sets the three base-fragment dependencies of a BankListFragment. The constructor stores the
 * providers for the view-model factory, session and navigator. Each injectMembers call reads each
 * provider once and forwards the values to the shared base-fragment injector.
 */
package com.pelsaria.customer.ui.activities.home.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankListFragment_MembersInjector implements MembersInjector<BankListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public BankListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<BankListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new BankListFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  /**
   * This fragment gets no fields beyond the base ones. A provider that throws stops injection, and
   * any fields after it stay unset.
   */
  @Override
  public void injectMembers(BankListFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
