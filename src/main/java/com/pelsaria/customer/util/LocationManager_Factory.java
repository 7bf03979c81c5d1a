package com.pelsaria.customer.util;

import dagger.internal.Factory;

public final class LocationManager_Factory implements Factory<LocationManager> {
  /**
   * With no dependencies, one shared factory suffices, but get() still builds a new LocationManager
   * each call.
   */
  private static final LocationManager_Factory INSTANCE = new LocationManager_Factory();

  @Override
  public LocationManager get() {
    return provideInstance();
  }

  public static LocationManager provideInstance() {
    return new LocationManager();
  }

  public static LocationManager_Factory create() {
    return INSTANCE;
  }

  public static LocationManager newLocationManager() {
    return new LocationManager();
  }
}
