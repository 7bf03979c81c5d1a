/*
 * Supplies AES objects to the injection graph, each built from the key string that encKeyProvider
 * returns when get() runs.
 */
package com.pelsaria.customer.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AES_Factory implements Factory<AES> {
  private final Provider<String> encKeyProvider;

  public AES_Factory(Provider<String> encKeyProvider) {
    this.encKeyProvider = encKeyProvider;
  }

  @Override
  public AES get() {
    return provideInstance(encKeyProvider);
  }

  /**
   * The key is read again on every call, so a provider that returns different strings yields
   * differently keyed AES objects.
   */
  public static AES provideInstance(Provider<String> encKeyProvider) {
    return new AES(encKeyProvider.get());
  }

  public static AES_Factory create(Provider<String> encKeyProvider) {
    return new AES_Factory(encKeyProvider);
  }

  public static AES newAES(String encKey) {
    return new AES(encKey);
  }
}
