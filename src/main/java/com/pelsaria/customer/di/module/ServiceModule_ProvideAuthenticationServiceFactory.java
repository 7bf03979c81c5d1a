/*
 * Produces an AuthenticationService by obtaining a Retrofit from its provider and passing it to
 * ServiceModule's authentication method. get() routes through provideInstance, which resolves
 * Retrofit on each call, and then through the proxy, which throws a NullPointerException if the
 * module returns null.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.data.service.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideAuthenticationServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AuthenticationService provideInstance(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideAuthenticationService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideAuthenticationServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideAuthenticationServiceFactory(module, retrofitProvider);
  }

  /**
   * Takes an already resolved Retrofit, so callers that hold one can skip the provider. The module
   * reference must be non-null, and the Retrofit is passed on without any check here.
   */
  public static AuthenticationService proxyProvideAuthenticationService(ServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAuthenticationService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
