/*
 * Supplies a GoogleRepositoryService by resolving a Retrofit from its provider and passing it to
 * ServiceModule's Google service method. get() calls provideInstance, which fetches Retrofit and
 * invokes the proxy. The proxy turns a null result into a NullPointerException with the given
 * message.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.data.service.GoogleRepositoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideGoogleServiceFactory implements Factory<GoogleRepositoryService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideGoogleServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoogleRepositoryService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static GoogleRepositoryService provideInstance(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit comes from whichever binding the provider given to create() represents. This
    // factory does not choose between Retrofit instances itself.
    return proxyProvideGoogleService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideGoogleServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideGoogleServiceFactory(module, retrofitProvider);
  }

  public static GoogleRepositoryService proxyProvideGoogleService(ServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideGoogleService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
