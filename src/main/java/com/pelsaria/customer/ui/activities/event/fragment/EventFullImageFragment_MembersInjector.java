/*
 * Fills an EventFullImageFragment with three BaseFragment dependencies drawn from providers
 * captured at construction. injectMembers calls each provider and passes the result to the base
 * injector; the fragment declares nothing injectable of its own.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventFullImageFragment_MembersInjector implements MembersInjector<EventFullImageFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Parameters run view-model factory, session, navigator, matching both the forwarding in create
   * and the write order in injectMembers.
   */
  public EventFullImageFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventFullImageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new EventFullImageFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(EventFullImageFragment instance) {
    // Null from a provider is passed on unchanged, since nothing here checks the values before
    // delegation.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
