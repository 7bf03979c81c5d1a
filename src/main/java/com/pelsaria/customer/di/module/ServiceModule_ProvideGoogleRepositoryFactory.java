/*
 * Produces a GoogleRepository by pulling a GoogleDataSource from its provider and handing it to
 * ServiceModule's repository method. get() goes through provideInstance and then the proxy, which
 * throws a NullPointerException if the module returns null.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.data.datasource.GoogleDataSource;
import com.pelsaria.customer.data.repository.GoogleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideGoogleRepositoryFactory implements Factory<GoogleRepository> {
  private final ServiceModule module;

  /**
   * Typed as a provider of GoogleDataSource. Its value is resolved once per get() and passed as
   * the module method's sole argument.
   */
  private final Provider<GoogleDataSource> userLiveDataSourceProvider;

  public ServiceModule_ProvideGoogleRepositoryFactory(ServiceModule module,
      Provider<GoogleDataSource> userLiveDataSourceProvider) {
    this.module = module;
    this.userLiveDataSourceProvider = userLiveDataSourceProvider;
  }

  @Override
  public GoogleRepository get() {
    return provideInstance(module, userLiveDataSourceProvider);
  }

  public static GoogleRepository provideInstance(ServiceModule module,
      Provider<GoogleDataSource> userLiveDataSourceProvider) {
    // A new lookup happens on every call, and nothing is stored between calls.
    return proxyProvideGoogleRepository(module, userLiveDataSourceProvider.get());
  }

  public static ServiceModule_ProvideGoogleRepositoryFactory create(ServiceModule module,
      Provider<GoogleDataSource> userLiveDataSourceProvider) {
    return new ServiceModule_ProvideGoogleRepositoryFactory(module, userLiveDataSourceProvider);
  }

  public static GoogleRepository proxyProvideGoogleRepository(ServiceModule instance,
      GoogleDataSource googleDataSource) {
    return Preconditions.checkNotNull(instance.provideGoogleRepository(googleDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
