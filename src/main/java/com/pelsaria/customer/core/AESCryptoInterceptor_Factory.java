/*
 * Builds AESCryptoInterceptor objects for dependency injection by pulling an AES from its provider
 * each time one is requested.
 */
package com.pelsaria.customer.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AESCryptoInterceptor_Factory implements Factory<AESCryptoInterceptor> {
  private final Provider<AES> aesProvider;

  public AESCryptoInterceptor_Factory(Provider<AES> aesProvider) {
    this.aesProvider = aesProvider;
  }

  @Override
  public AESCryptoInterceptor get() {
    return provideInstance(aesProvider);
  }

  /**
   * Each call runs aesProvider.get() again, so whether interceptors share one AES depends on how
   * that provider is scoped, not on this factory.
   */
  public static AESCryptoInterceptor provideInstance(Provider<AES> aesProvider) {
    return new AESCryptoInterceptor(aesProvider.get());
  }

  public static AESCryptoInterceptor_Factory create(Provider<AES> aesProvider) {
    return new AESCryptoInterceptor_Factory(aesProvider);
  }

  public static AESCryptoInterceptor newAESCryptoInterceptor(AES aes) {
    return new AESCryptoInterceptor(aes);
  }
}
