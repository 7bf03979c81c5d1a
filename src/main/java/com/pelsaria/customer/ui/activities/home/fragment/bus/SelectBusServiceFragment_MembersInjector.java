/*
 * Completes a constructed SelectBusServiceFragment with four dependencies. A view model factory, a
 * session and a navigator are set through the base-fragment setters, and a location manager is set
 * by this class's own static method. The providers are kept from the constructor or create and
 * resolved only inside injectMembers, with one get() each.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectBusServiceFragment_MembersInjector implements MembersInjector<SelectBusServiceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public SelectBusServiceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<SelectBusServiceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    // Same as the public constructor. The four Provider parameters all have distinct types, so a
    // misordered call fails to compile.
    return new SelectBusServiceFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(SelectBusServiceFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectLocationManager(SelectBusServiceFragment instance,
      LocationManager locationManager) {
    // This is a direct field write from the same package, so locationManager in
    // SelectBusServiceFragment must be at least package-visible. A null argument is stored as is.
    instance.locationManager = locationManager;
  }
}
