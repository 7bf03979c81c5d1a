/*
 * Injects a SplashActivity with the five dependencies declared on its base activity. The
 * navigation factory, view-model factory, location manager, preferences and activity starter are
 * each held as providers from construction. On every injectMembers call, each provider is asked
 * for one value, in that order, and the value goes to the matching BaseActivity helper.
 * SplashActivity adds no injected fields of its own.
 */
package com.pelsaria.customer.ui.activities.splash;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.AppPreferences;
import com.pelsaria.customer.ui.base.BaseActivity_MembersInjector;
import com.pelsaria.customer.ui.manager.ActivityStarter;
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<FragmentNavigationFactory> navigationFactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ActivityStarter> activityStarterProvider;

  public SplashActivity_MembersInjector(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider) {
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.activityStarterProvider = activityStarterProvider;
  }

  /**
   * Static form of the constructor, which stores all five providers and invokes none of them.
   * Argument order must match the constructor, because each parameter has its own type and
   * position.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider) {
    return new SplashActivity_MembersInjector(navigationFactoryProvider, viewModelFactoryProvider, locationManagerProvider, appPreferencesProvider, activityStarterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // All fields here belong to the base activity, so these helpers do the writes. The activity
    // must be injected before its setup reads any of them, or it will see their initial values.
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseActivity_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    // The activity starter is resolved last. A provider that fails here leaves the earlier four
    // fields already set.
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
  }
}
