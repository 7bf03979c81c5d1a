/*
 * Dagger factory that builds a LoginViewModel from a UserRepository. get() asks the stored
 * provider for a repository on every call and passes it to a new view model, so this factory
 * caches no instance. create wraps a provider in a factory. provideInstance does the same work for
 * a provider it is given, and newLoginViewModel builds from a repository the caller already has.
 */
package com.pelsaria.customer.ui.activities.authentication.viewmodels;

import com.pelsaria.customer.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LoginViewModel on every get(), from the user repository provider.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LoginViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return provideInstance(userRepositoryProvider);
  }

  public static LoginViewModel provideInstance(Provider<UserRepository> userRepositoryProvider) {
    // The provider is asked once per view model, so whether two view models share a repository
    // depends on how the provider is bound.
    return new LoginViewModel(userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider);
  }

  public static LoginViewModel newLoginViewModel(UserRepository userRepository) {
    return new LoginViewModel(userRepository);
  }
}
