/*
 * Injects a FutureRideDetailsFragment with four dependencies: the view model factory, Session and
 * Navigator shared with its base fragment type, plus a LocationManager of its own. injectMembers
 * reads each of the four stored providers once per call. The first three values go to
 * BaseFragment_MembersInjector helpers, and the fourth goes to this class's injectLocationManager,
 * which writes the fragment's field directly.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FutureRideDetailsFragment_MembersInjector implements MembersInjector<FutureRideDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public FutureRideDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<FutureRideDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new FutureRideDetailsFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(FutureRideDetailsFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // This runs last, so the LocationManager is set only after all base-type helpers have
    // returned; if an earlier provider throws, the field stays unset.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Public and static so a value can be set without a provider. It writes instance.locationManager
   * directly, so that field cannot be private, and a null instance throws NullPointerException.
   */
  public static void injectLocationManager(FutureRideDetailsFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
