/*
 * Wires an EventBookingDetailFragment by resolving three stored providers and writing each value
 * into a BaseFragment field. Because the fragment adds no injectable fields of its own,
 * injectMembers is a pure delegation to the base injector.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventBookingDetailFragment_MembersInjector implements MembersInjector<EventBookingDetailFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The constructor takes the view-model factory first; create relies on this exact positional
   * order when it forwards its arguments.
   */
  public EventBookingDetailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventBookingDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new EventBookingDetailFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(EventBookingDetailFragment instance) {
    // Each call obtains fresh values from the providers, so re-injecting the same fragment
    // overwrites its base fields with whatever the providers return at that moment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
