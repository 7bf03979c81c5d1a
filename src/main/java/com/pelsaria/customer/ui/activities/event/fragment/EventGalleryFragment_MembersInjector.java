/*
 * Injects an EventGalleryFragment with a view-model factory, a session and a navigator obtained
 * from stored providers. All three land in BaseFragment fields through that type's injector, and
 * the fragment adds nothing of its own.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventGalleryFragment_MembersInjector implements MembersInjector<EventGalleryFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * create passes arguments positionally into this constructor, so the two parameter lists must
   * keep the same order.
   */
  public EventGalleryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventGalleryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new EventGalleryFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(EventGalleryFragment instance) {
    // Because get() runs on every call, re-injecting a fragment replaces its base fields with
    // newly resolved values.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
