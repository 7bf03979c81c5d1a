/*
 * Supplies a PaymentService by obtaining a Retrofit from its provider and passing it to
 * ServiceModule's payment service method. get() routes through provideInstance and the proxy,
 * which throws a NullPointerException if the module yields null.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.data.service.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  private final ServiceModule module;

  /**
   * Whatever Retrofit this provider supplies is handed unchanged to the module. Swapping bindings
   * is therefore done where create() is called, not here.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvidePaymentServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PaymentService provideInstance(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidePaymentService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvidePaymentServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvidePaymentServiceFactory(module, retrofitProvider);
  }

  public static PaymentService proxyProvidePaymentService(ServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePaymentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
