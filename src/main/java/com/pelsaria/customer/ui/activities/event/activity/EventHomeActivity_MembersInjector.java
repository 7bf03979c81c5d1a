/*
 * Populates an EventHomeActivity with six dependencies, each pulled from a provider captured at
 * construction. Five are BaseActivity fields and are written through that type's injector; the
 * session is the activity's own field and is written by the static injectSession here.
 * injectMembers sets the base fields first and the activity's own field last.
 */
package com.pelsaria.customer.ui.activities.event.activity;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.AppPreferences;
import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseActivity_MembersInjector;
import com.pelsaria.customer.ui.manager.ActivityStarter;
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventHomeActivity_MembersInjector implements MembersInjector<EventHomeActivity> {
  private final Provider<ActivityStarter> activityStarterProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<FragmentNavigationFactory> navigationFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Parameters come in the order injectMembers uses them, not the field declaration order; create
   * forwards them positionally, so both signatures must keep the same sequence.
   */
  public EventHomeActivity_MembersInjector(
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

  public static MembersInjector<EventHomeActivity> create(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider, Provider<Session> sessionProvider) {
    return new EventHomeActivity_MembersInjector(navigationFactoryProvider, viewModelFactoryProvider, locationManagerProvider, appPreferencesProvider, activityStarterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(EventHomeActivity instance) {
    // Every provider's get() runs on each call, so each injected activity triggers one request per
    // provider.
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseActivity_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    // The activity's own field is set after all base fields, following the base-to-subclass order
    // of member injection.
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Public and static so the field can be set without a provider; it assigns the value as given,
   * null included, and throws NullPointerException if the instance is null.
   */
  public static void injectSession(EventHomeActivity instance, Session session) {
    instance.session = session;
  }
}
