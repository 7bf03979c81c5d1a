/*
 * Gives an EventFavFragment its view-model factory, session and navigator, each taken from a
 * provider when injectMembers runs. Each of these is a BaseFragment field, so every write goes
 * through the base type's injector.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventFavFragment_MembersInjector implements MembersInjector<EventFavFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * create forwards its arguments by position, so the view-model factory, session and navigator
   * order here must not change.
   */
  public EventFavFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventFavFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new EventFavFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(EventFavFragment instance) {
    // The values are resolved per call, so one injector can serve many fragments, asking each
    // provider once per fragment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
