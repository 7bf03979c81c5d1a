/*
 * Fills an existing ReturnBusDetailModifyFragment with a view model factory, a session, a
 * navigator and a location manager. The first three go through the base-fragment setters, while
 * the location manager is assigned by this class's own static setter. Providers are only stored at
 * construction. injectMembers calls get() on each once, in declaration order.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReturnBusDetailModifyFragment_MembersInjector implements MembersInjector<ReturnBusDetailModifyFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public ReturnBusDetailModifyFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<ReturnBusDetailModifyFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new ReturnBusDetailModifyFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(ReturnBusDetailModifyFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // The location manager is set last, after the base fields. A repeat call of injectMembers
    // fetches all four again and overwrites them.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Public and static, so it works without an injector instance. The direct assignment means the
   * fragment's locationManager field cannot be private.
   */
  public static void injectLocationManager(ReturnBusDetailModifyFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
