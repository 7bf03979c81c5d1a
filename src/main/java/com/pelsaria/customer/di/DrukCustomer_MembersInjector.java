/*
 * Sets the aes field of a DrukCustomer: injectMembers takes one AES from the provider given at
 * construction and passes it to the static injectAes, which other code can also call directly.
 */
package com.pelsaria.customer.di;

import com.pelsaria.customer.core.AES;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrukCustomer_MembersInjector implements MembersInjector<DrukCustomer> {
  private final Provider<AES> aesProvider;

  public DrukCustomer_MembersInjector(Provider<AES> aesProvider) {
    this.aesProvider = aesProvider;
  }

  public static MembersInjector<DrukCustomer> create(Provider<AES> aesProvider) {
    return new DrukCustomer_MembersInjector(aesProvider);
  }

  @Override
  public void injectMembers(DrukCustomer instance) {
    injectAes(instance, aesProvider.get());
  }

  public static void injectAes(DrukCustomer instance, AES aes) {
    instance.aes = aes;
  }
}
