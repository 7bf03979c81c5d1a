/*
 * Injects an EventHomeFragment with the three BaseFragment dependencies and a LocationManager
 * stored in the fragment's own field. Each value comes from a provider held since construction.
 * injectMembers writes the inherited fields through the BaseFragment injector first and the
 * location manager last, through the static method below.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventHomeFragment_MembersInjector implements MembersInjector<EventHomeFragment> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The order view-model factory, session, navigator, location manager is what create forwards and
   * what injectMembers follows.
   */
  public EventHomeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider, Provider<LocationManager> locationManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<EventHomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new EventHomeFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(EventHomeFragment instance) {
    // Each provider is consulted at injection time, once per fragment injected.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Written after the inherited fields, matching the base-before-subclass order of member
    // injection.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Sets the field as given with no null check; it is public and static so the field can be set
   * without a provider, and a null instance throws NullPointerException.
   */
  public static void injectLocationManager(EventHomeFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
