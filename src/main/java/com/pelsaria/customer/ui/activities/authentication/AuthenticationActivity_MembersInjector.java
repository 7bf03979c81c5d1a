/*
 * Fills the dependency fields of an AuthenticationActivity from six providers held in final
 * fields. Nothing is fetched at construction; injectMembers calls get() on each provider exactly
 * once per call. The navigation factory, view-model factory, location manager, preferences and
 * activity starter are handed to BaseActivity_MembersInjector's static setters for fields common
 * to all activities. The Session is then set by injectSession here, since that field belongs to
 * the authentication activity itself.
 */
package com.pelsaria.customer.ui.activities.authentication;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.AppPreferences;
import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseActivity_MembersInjector;
import com.pelsaria.customer.ui.manager.ActivityStarter;
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationActivity_MembersInjector implements MembersInjector<AuthenticationActivity> {
  private final Provider<FragmentNavigationFactory> navigationFactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ActivityStarter> activityStarterProvider;

  private final Provider<Session> sessionProvider;

  public AuthenticationActivity_MembersInjector(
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
   * Equivalent to calling the constructor, but the return type is the MembersInjector interface.
   * The six providers are kept as given and not called yet.
   */
  public static MembersInjector<AuthenticationActivity> create(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider, Provider<Session> sessionProvider) {
    return new AuthenticationActivity_MembersInjector(navigationFactoryProvider, viewModelFactoryProvider, locationManagerProvider, appPreferencesProvider, activityStarterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    // Order is base fields first, then the subclass field. Calling this method again repeats every
    // provider lookup and overwrites the fields with whatever the providers return then.
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseActivity_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    // This is the only value set without the base-class helper, because the field is declared on
    // AuthenticationActivity rather than on its base.
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Assigns the given Session directly to the activity's field, so that field must stay visible to
   * this package. It can also be used alone to set just the Session.
   */
  public static void injectSession(AuthenticationActivity instance, Session session) {
    instance.session = session;
  }
}
