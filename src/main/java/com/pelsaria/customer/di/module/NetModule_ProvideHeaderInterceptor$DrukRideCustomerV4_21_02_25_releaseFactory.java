/*
 * Produces the header Interceptor by fetching a Session from its provider and passing it to
 * NetModule's header-interceptor method. get() forwards to provideInstance, which resolves the
 * Session at that moment and calls the proxy. The proxy rejects a null interceptor with a
 * NullPointerException.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.core.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetModule_ProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Interceptor> {
  private final NetModule module;

  /**
   * The Session is looked up through a Provider rather than held directly, so each get() obtains
   * whatever instance the provider yields at call time.
   */
  private final Provider<Session> sessionProvider;

  public NetModule_ProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory(
      NetModule module, Provider<Session> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Interceptor get() {
    return provideInstance(module, sessionProvider);
  }

  public static Interceptor provideInstance(NetModule module,
      Provider<Session> sessionProvider) {
    return proxyProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_release(module, sessionProvider.get());
  }

  public static NetModule_ProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory create(
      NetModule module, Provider<Session> sessionProvider) {
    return new NetModule_ProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory(module, sessionProvider);
  }

  public static Interceptor proxyProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_release(
      NetModule instance, Session session) {
    return Preconditions.checkNotNull(instance.provideHeaderInterceptor$DrukRideCustomerV4_21_02_25_release(session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
