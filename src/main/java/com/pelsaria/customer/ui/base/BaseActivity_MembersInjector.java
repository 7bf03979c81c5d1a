/*
 * Fills the five dependency fields of a BaseActivity from Dagger providers. A caller builds the
 * injector once through create, with one Provider per dependency, then calls injectMembers on each
 * activity; that method pulls a value from every Provider and hands it to a static setter that
 * writes the field directly. The setters are public and static so other injectors can reuse them
 * for the same fields.
 */
package com.pelsaria.customer.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.AppPreferences;
import com.pelsaria.customer.ui.manager.ActivityStarter;
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory;
import com.pelsaria.customer.util.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<FragmentNavigationFactory> navigationFactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ActivityStarter> activityStarterProvider;

  /**
   * The constructor only stores the providers and calls none of them, so a null Provider fails
   * later, with a NullPointerException, when injectMembers calls get on it.
   */
  public BaseActivity_MembersInjector(Provider<FragmentNavigationFactory> navigationFactoryProvider,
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

  public static MembersInjector<BaseActivity> create(
      Provider<FragmentNavigationFactory> navigationFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ActivityStarter> activityStarterProvider) {
    return new BaseActivity_MembersInjector(navigationFactoryProvider, viewModelFactoryProvider, locationManagerProvider, appPreferencesProvider, activityStarterProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // get runs again for each injected activity, so whether two activities share one object
    // depends on how the binding behind each Provider is scoped, not on this class. The
    // assignments run in this fixed order, and a failing get leaves the fields after it unset.
    injectNavigationFactory(instance, navigationFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectActivityStarter(instance, activityStarterProvider.get());
  }

  public static void injectNavigationFactory(BaseActivity instance,
      FragmentNavigationFactory navigationFactory) {
    // Writes the field directly rather than through a setter, so the field must stay visible to
    // this package; a null instance throws NullPointerException here.
    instance.navigationFactory = navigationFactory;
  }

  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationManager(BaseActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectAppPreferences(BaseActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectActivityStarter(BaseActivity instance,
      ActivityStarter activityStarter) {
    instance.activityStarter = activityStarter;
  }
}
