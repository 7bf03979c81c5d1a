/*
 * Builds PaymentLiveDataSource objects from a PaymentService and a Session, both resolved from
 * injected providers at request time. The two providers are stored unchanged and are read only
 * inside provideInstance, in the order payment service then session.
 */
package com.pelsaria.customer.data.datasource;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.data.service.PaymentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentLiveDataSource_Factory implements Factory<PaymentLiveDataSource> {
  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Constructing the factory calls neither provider, so their dependencies need not exist yet.
   */
  public PaymentLiveDataSource_Factory(Provider<PaymentService> paymentServiceProvider,
      Provider<Session> sessionProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PaymentLiveDataSource get() {
    return provideInstance(paymentServiceProvider, sessionProvider);
  }

  /**
   * Each call fetches fresh values from both providers and creates a new PaymentLiveDataSource,
   * and no result is kept.
   */
  public static PaymentLiveDataSource provideInstance(
      Provider<PaymentService> paymentServiceProvider, Provider<Session> sessionProvider) {
    return new PaymentLiveDataSource(paymentServiceProvider.get(), sessionProvider.get());
  }

  public static PaymentLiveDataSource_Factory create(
      Provider<PaymentService> paymentServiceProvider, Provider<Session> sessionProvider) {
    return new PaymentLiveDataSource_Factory(paymentServiceProvider, sessionProvider);
  }

  /**
   * Direct construction for callers that already have a PaymentService and a Session.
   */
  public static PaymentLiveDataSource newPaymentLiveDataSource(PaymentService paymentService,
      Session session) {
    return new PaymentLiveDataSource(paymentService, session);
  }
}
