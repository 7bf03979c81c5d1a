/*
 * Fills the dependency fields of an EventSearchFragment from four Dagger providers. The
 * constructor and create only store the providers, and nothing is fetched until injectMembers
 * runs. That method calls get() on each provider once per injected instance. The view-model
 * factory, session and navigator go through the base-fragment helpers first, and the location
 * manager is then written by this class's own static helper.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventSearchFragment_MembersInjector implements MembersInjector<EventSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public EventSearchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<EventSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new EventSearchFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  /**
   * A provider stored as null by the constructor fails here with a NullPointerException on get().
   * Whether repeated injections share one object depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(EventSearchFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Assigns the field directly, so EventSearchFragment.locationManager must stay non-private and
   * keep this name for this same-package access to compile. It can also be called alone to set
   * only the location manager.
   */
  public static void injectLocationManager(EventSearchFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
