/*
 * Sets the six injected fields of a HomeActivityNew from Dagger providers. The constructor and
 * create only keep the providers, and injectMembers fetches one value from each per call. Five
 * values go to the base-activity helpers in this order: navigation factory, view-model factory,
 * location manager, preferences and activity starter. The session, the only field this activity
 * adds, is written last by this class's own helper.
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

public final class HomeActivityNew_MembersInjector implements MembersInjector<HomeActivityNew> {
  private final Provider<FragmentNavigationFactory> navigationFactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ActivityStarter> activityStarterProvider;

  private final Provider<Session> sessionProvider;

  public HomeActivityNew_MembersInjector(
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
   * Static factory taking the providers in the constructor's order and returning the injector
   * through the MembersInjector interface.
   */
  public static MembersInjector<HomeActivityNew> create(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider, Provider<Session> sessionProvider) {
    return new HomeActivityNew_MembersInjector(navigationFactoryProvider, viewModelFactoryProvider, locationManagerProvider, appPreferencesProvider, activityStarterProvider, sessionProvider);
  }

  /**
   * Each call invokes get() once on every provider, so whether two activities share an object
   * depends on the binding's scope. A provider stored as null fails here with a
   * NullPointerException.
   */
  @Override
  public void injectMembers(HomeActivityNew instance) {
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseActivity_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Writes the field directly, so HomeActivityNew.session must stay non-private and keep this name
   * for this same-package access to compile. It can also be called alone to set a session without
   * the other five.
   */
  public static void injectSession(HomeActivityNew instance, Session session) {
    instance.session = session;
  }
}
