/*
 * Injects an EventDetailFragment with the three BaseFragment dependencies plus a LocationManager
 * kept in the fragment's own field. All four values come from providers stored at construction.
 * injectMembers writes the base fields through the BaseFragment injector first, then sets the
 * location manager through the static method here.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailFragment_MembersInjector implements MembersInjector<EventDetailFragment> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The parameter order is view-model factory, session, navigator, location manager; create
   * forwards its arguments in that same order.
   */
  public EventDetailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider, Provider<LocationManager> locationManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<EventDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new EventDetailFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(EventDetailFragment instance) {
    // Providers are queried inside injectMembers, so each fragment instance receives values
    // resolved at its own injection.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // The fragment's own field comes last, after the inherited fields are in place.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Assigns directly without a null check; a null instance throws NullPointerException, and a null
   * manager is stored as given.
   */
  public static void injectLocationManager(EventDetailFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
