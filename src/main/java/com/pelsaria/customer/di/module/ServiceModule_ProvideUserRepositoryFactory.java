/*
 * Produces a UserRepository by resolving a UserLiveDataSource from its provider and passing it to
 * ServiceModule's user repository method. get() delegates to provideInstance, and the proxy throws
 * a NullPointerException with the given message when the module returns null.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.data.datasource.UserLiveDataSource;
import com.pelsaria.customer.data.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final ServiceModule module;

  private final Provider<UserLiveDataSource> userLiveDataSourceProvider;

  public ServiceModule_ProvideUserRepositoryFactory(ServiceModule module,
      Provider<UserLiveDataSource> userLiveDataSourceProvider) {
    this.module = module;
    this.userLiveDataSourceProvider = userLiveDataSourceProvider;
  }

  @Override
  public UserRepository get() {
    return provideInstance(module, userLiveDataSourceProvider);
  }

  public static UserRepository provideInstance(ServiceModule module,
      Provider<UserLiveDataSource> userLiveDataSourceProvider) {
    // The data source is fetched on every call and nothing is cached, so each get() call invokes
    // the module again.
    return proxyProvideUserRepository(module, userLiveDataSourceProvider.get());
  }

  /**
   * Static construction path that stores both arguments as given, without checking them for null.
   */
  public static ServiceModule_ProvideUserRepositoryFactory create(ServiceModule module,
      Provider<UserLiveDataSource> userLiveDataSourceProvider) {
    return new ServiceModule_ProvideUserRepositoryFactory(module, userLiveDataSourceProvider);
  }

  public static UserRepository proxyProvideUserRepository(ServiceModule instance,
      UserLiveDataSource userLiveDataSource) {
    return Preconditions.checkNotNull(instance.provideUserRepository(userLiveDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
