/*
 * Provides GoogleDataSource objects wired to a GoogleRepositoryService, which is taken from the
 * injected provider only when an instance is requested.
 */
package com.pelsaria.customer.data.datasource;

import com.pelsaria.customer.data.service.GoogleRepositoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleDataSource_Factory implements Factory<GoogleDataSource> {
  /**
   * This is the factory's only state, set once in the constructor and never replaced.
   */
  private final Provider<GoogleRepositoryService> googleRepositoryServiceProvider;

  public GoogleDataSource_Factory(
      Provider<GoogleRepositoryService> googleRepositoryServiceProvider) {
    this.googleRepositoryServiceProvider = googleRepositoryServiceProvider;
  }

  @Override
  public GoogleDataSource get() {
    return provideInstance(googleRepositoryServiceProvider);
  }

  /**
   * Runs the provider's get() once per call and wraps the result in a new GoogleDataSource, so
   * sharing of the service depends on the provider's scope.
   */
  public static GoogleDataSource provideInstance(
      Provider<GoogleRepositoryService> googleRepositoryServiceProvider) {
    return new GoogleDataSource(googleRepositoryServiceProvider.get());
  }

  public static GoogleDataSource_Factory create(
      Provider<GoogleRepositoryService> googleRepositoryServiceProvider) {
    return new GoogleDataSource_Factory(googleRepositoryServiceProvider);
  }

  /**
   * Skips the provider for callers that already hold a service.
   */
  public static GoogleDataSource newGoogleDataSource(
      GoogleRepositoryService googleRepositoryService) {
    return new GoogleDataSource(googleRepositoryService);
  }
}
