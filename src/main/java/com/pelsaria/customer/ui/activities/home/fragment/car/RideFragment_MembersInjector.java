/*
 * Injects a RideFragment with four values. BaseFragment_MembersInjector helpers receive the view
 * model factory, the Session and the Navigator, and injectLocationManager assigns the
 * LocationManager to the fragment's own field. The constructor and create only store the four
 * providers, and injectMembers draws from each of them on every call in that fixed order.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideFragment_MembersInjector implements MembersInjector<RideFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * No argument is checked here; a null provider fails with NullPointerException when
   * injectMembers first calls get() on it.
   */
  public RideFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<RideFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new RideFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(RideFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the field directly without touching any provider, so a LocationManager can be set by
   * hand; the field therefore cannot be private to RideFragment.
   */
  public static void injectLocationManager(RideFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
