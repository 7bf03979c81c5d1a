/*
 * Populates an UpcomingEventListFragment with a view-model factory, session and navigator taken
 * from Dagger providers. The providers are held from construction onward and are first read when
 * injectMembers runs. Each value is then routed to the base-fragment helper for that field,
 * because no field of this fragment's own is injected.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpcomingEventListFragment_MembersInjector implements MembersInjector<UpcomingEventListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public UpcomingEventListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory with the same parameters and order as the constructor, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<UpcomingEventListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new UpcomingEventListFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  /**
   * Each call reads every provider once, so object sharing across fragments follows the binding
   * scope. A provider stored as null fails here with a NullPointerException.
   */
  @Override
  public void injectMembers(UpcomingEventListFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
