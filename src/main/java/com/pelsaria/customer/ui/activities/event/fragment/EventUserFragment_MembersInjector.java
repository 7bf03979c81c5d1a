/*
 * Fills an EventUserFragment's view-model factory, session and navigator from Dagger providers.
 * The providers are only stored at construction. Each injectMembers call then fetches one value
 * from every provider and hands it to the matching base-fragment helper, since no injected field
 * of this fragment's own is set here.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventUserFragment_MembersInjector implements MembersInjector<EventUserFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public EventUserFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<EventUserFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new EventUserFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  /**
   * A provider that was null at construction fails here with a NullPointerException when get() is
   * called.
   */
  @Override
  public void injectMembers(EventUserFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
