/*
 * Gives a HomeFragment its view model factory, Session, Navigator and LocationManager under
 * Dagger's MembersInjector contract. The constructor and the equivalent static create keep four
 * providers. Each injectMembers call fetches one value from each, hands the first three to
 * BaseFragment_MembersInjector and assigns the LocationManager itself through
 * injectLocationManager.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Only stores the providers. None is called until injection, and a null one fails then with
   * NullPointerException.
   */
  public HomeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new HomeFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Plain field assignment with no checks: a null locationManager is stored as is, and the field
   * must stay visible within this package for this line to compile.
   */
  public static void injectLocationManager(HomeFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
