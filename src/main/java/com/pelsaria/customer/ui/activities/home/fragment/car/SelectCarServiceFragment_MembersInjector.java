/*
 * Injects a SelectCarServiceFragment using the same pattern as the search-location injector. Three
 * providers feed fields shared through BaseFragment_MembersInjector, and a fourth feeds the
 * fragment's own locationManager. Nothing is resolved at construction. All four lookups happen
 * inside injectMembers, one per provider per call, so the fragment has its dependencies only after
 * that call returns.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCarServiceFragment_MembersInjector implements MembersInjector<SelectCarServiceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public SelectCarServiceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Returns a new injector each time and keeps no cache. Callers that need a single shared
   * injector must hold on to the result themselves.
   */
  public static MembersInjector<SelectCarServiceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new SelectCarServiceFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(SelectCarServiceFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // The base-class fields are written before this subclass field. The call order also sets the
    // order in which the four providers are asked for values.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Exposed as static so code holding a LocationManager can set the field without going through
   * providers. It is a plain assignment with no checks.
   */
  public static void injectLocationManager(SelectCarServiceFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
