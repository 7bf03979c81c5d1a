/*
 * Produces a PaymentRepository by fetching a PaymentLiveDataSource from its provider and passing
 * it to ServiceModule's payment repository method. get() forwards to provideInstance, which
 * resolves the data source per call. The proxy then rejects a null repository with a
 * NullPointerException.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.data.datasource.PaymentLiveDataSource;
import com.pelsaria.customer.data.repository.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidePaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final ServiceModule module;

  /**
   * Held as a Provider, so the data source is not resolved until get() runs and is resolved again
   * on each later call.
   */
  private final Provider<PaymentLiveDataSource> paymentLiveDataSourceProvider;

  public ServiceModule_ProvidePaymentRepositoryFactory(ServiceModule module,
      Provider<PaymentLiveDataSource> paymentLiveDataSourceProvider) {
    this.module = module;
    this.paymentLiveDataSourceProvider = paymentLiveDataSourceProvider;
  }

  @Override
  public PaymentRepository get() {
    return provideInstance(module, paymentLiveDataSourceProvider);
  }

  public static PaymentRepository provideInstance(ServiceModule module,
      Provider<PaymentLiveDataSource> paymentLiveDataSourceProvider) {
    return proxyProvidePaymentRepository(module, paymentLiveDataSourceProvider.get());
  }

  public static ServiceModule_ProvidePaymentRepositoryFactory create(ServiceModule module,
      Provider<PaymentLiveDataSource> paymentLiveDataSourceProvider) {
    return new ServiceModule_ProvidePaymentRepositoryFactory(module, paymentLiveDataSourceProvider);
  }

  public static PaymentRepository proxyProvidePaymentRepository(ServiceModule instance,
      PaymentLiveDataSource paymentLiveDataSource) {
    // The module must be non-null here, and the data source argument is passed through without a
    // check.
    return Preconditions.checkNotNull(instance.providePaymentRepository(paymentLiveDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
