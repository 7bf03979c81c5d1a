/*
 * Fills the dependency fields of a SearchLocationFragment from four providers stored at
 * construction. injectMembers asks each provider for one value per call. It passes the view-model
 * factory, session and navigator to the shared BaseFragment helpers, then writes the location
 * manager straight onto the fragment. The fragment must go through injectMembers before it reads
 * any of these fields.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchLocationFragment_MembersInjector implements MembersInjector<SearchLocationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public SearchLocationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static equivalent of the constructor. The providers are only stored here, so no dependency is
   * created until injectMembers runs.
   */
  public static MembersInjector<SearchLocationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new SearchLocationFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(SearchLocationFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Base-class fields are set first, then the fragment's own field. Each value is fetched on
    // this call, so injecting the same fragment twice can assign different objects, depending on
    // how each provider is bound.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the field directly, which needs locationManager to be visible inside this package. The
   * argument is stored as given, null included.
   */
  public static void injectLocationManager(SearchLocationFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
