/*
 * Fills four dependencies into an existing BusDetailFragment. The view model factory, session and
 * navigator go through the base-fragment setters, and a location manager is written straight into
 * the fragment's own field. Providers are only stored at construction. injectMembers calls each
 * one once, in that order, and passes the value on.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusDetailFragment_MembersInjector implements MembersInjector<BusDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public BusDetailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    // No null check is made here, so a null provider fails with a NullPointerException only when
    // injectMembers calls get() on it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<BusDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new BusDetailFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(BusDetailFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Being public and static, this setter needs no injector instance. It assigns the field
   * directly, so locationManager in BusDetailFragment cannot be private.
   */
  public static void injectLocationManager(BusDetailFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
