/*
 * Supplies a HomeActivityOld with six dependencies drawn from Dagger providers. The providers are
 * only held after construction, and each injectMembers call reads every one of them once. The
 * navigation factory, view-model factory, location manager, preferences and activity starter go
 * through the base-activity helpers in that order. The session, the single field declared for this
 * activity, is assigned afterwards by the static helper below.
 */
package com.pelsaria.customer.ui.activities.home;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.AppPreferences;
import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseActivity_MembersInjector;
import com.pelsaria.customer.ui.manager.ActivityStarter;
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivityOld_MembersInjector implements MembersInjector<HomeActivityOld> {
  private final Provider<FragmentNavigationFactory> navigationFactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ActivityStarter> activityStarterProvider;

  private final Provider<Session> sessionProvider;

  public HomeActivityOld_MembersInjector(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider, Provider<Session> sessionProvider) {
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.activityStarterProvider = activityStarterProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static factory matching the constructor's parameter order, exposing the injector only as a
   * MembersInjector.
   */
  public static MembersInjector<HomeActivityOld> create(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider, Provider<Session> sessionProvider) {
    return new HomeActivityOld_MembersInjector(navigationFactoryProvider, viewModelFactoryProvider, locationManagerProvider, appPreferencesProvider, activityStarterProvider, sessionProvider);
  }

  /**
   * One get() per provider per injection means sharing between activities follows each binding's
   * scope. A null provider kept from construction throws a NullPointerException here.
   */
  @Override
  public void injectMembers(HomeActivityOld instance) {
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseActivity_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Direct field assignment requires HomeActivityOld.session to remain non-private and keep this
   * name, since the access is from this package. It may also be called on its own to set just the
   * session.
   */
  public static void injectSession(HomeActivityOld instance, Session session) {
    instance.session = session;
  }
}
