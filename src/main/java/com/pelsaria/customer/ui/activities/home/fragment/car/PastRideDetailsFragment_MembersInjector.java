/*
 * Completes a PastRideDetailsFragment by supplying four dependencies drawn from providers given at
 * construction. Three of them, the view model factory, the Session and the Navigator, are handed
 * to static helpers of BaseFragment_MembersInjector. The LocationManager is written by this class
 * through injectLocationManager. Nothing is resolved until injectMembers runs, and each run
 * queries the providers again.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PastRideDetailsFragment_MembersInjector implements MembersInjector<PastRideDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public PastRideDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory doing exactly what the constructor does, returned as the MembersInjector
   * interface type.
   */
  public static MembersInjector<PastRideDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new PastRideDetailsFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(PastRideDetailsFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // This comes after the base-type steps, so an exception in any earlier get() leaves
    // locationManager unassigned.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Public and static so the field can be filled with a given LocationManager outside
   * injectMembers; it reads no provider.
   */
  public static void injectLocationManager(PastRideDetailsFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
