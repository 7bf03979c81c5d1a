/*
 * Builds HomeViewModel instances from user, Google and payment repositories. get() forwards its
 * stored providers to the static provideInstance, which fetches one repository from each provider
 * and calls the constructor. newHomeViewModel skips providers entirely for callers that already
 * hold the repositories. No instance is cached, so every get() returns a separate HomeViewModel.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels;

import com.pelsaria.customer.data.repository.GoogleRepository;
import com.pelsaria.customer.data.repository.PaymentRepository;
import com.pelsaria.customer.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<GoogleRepository> googleRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public HomeViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<GoogleRepository> googleRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.googleRepositoryProvider = googleRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call reaches provideInstance, so two get() calls yield two view models. Whether they
    // share repositories depends on how those providers are bound.
    return provideInstance(userRepositoryProvider, googleRepositoryProvider, paymentRepositoryProvider);
  }

  public static HomeViewModel provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<GoogleRepository> googleRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    // Repositories are fetched in constructor argument order: user, then Google, then payment.
    return new HomeViewModel(userRepositoryProvider.get(), googleRepositoryProvider.get(), paymentRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<GoogleRepository> googleRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new HomeViewModel_Factory(userRepositoryProvider, googleRepositoryProvider, paymentRepositoryProvider);
  }

  /**
   * Plain constructor wrapper. The arguments pass through as given, with no provider lookup.
   */
  public static HomeViewModel newHomeViewModel(UserRepository userRepository,
      GoogleRepository googleRepository, PaymentRepository paymentRepository) {
    return new HomeViewModel(userRepository, googleRepository, paymentRepository);
  }
}
