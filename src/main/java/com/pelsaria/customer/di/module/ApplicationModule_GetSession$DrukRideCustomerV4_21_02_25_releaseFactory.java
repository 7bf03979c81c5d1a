/*
 * Supplies the Session type by handing the AppSession from its provider to ApplicationModule's
 * session method, so a consumer that asks for Session receives whatever that method returns for
 * the given AppSession. The proxy method throws a NullPointerException with the shown message if
 * the module returns null. No value is kept here, so each get() repeats the provider lookup and
 * the module call.
 */
package com.pelsaria.customer.di.module;

import com.pelsaria.customer.core.AppSession;
import com.pelsaria.customer.core.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_GetSession$DrukRideCustomerV4_21_02_25_releaseFactory implements Factory<Session> {
  private final ApplicationModule module;

  /**
   * Typed as AppSession, while the factory yields Session; the module method turns one into the
   * other.
   */
  private final Provider<AppSession> sessionProvider;

  public ApplicationModule_GetSession$DrukRideCustomerV4_21_02_25_releaseFactory(
      ApplicationModule module, Provider<AppSession> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Session get() {
    return provideInstance(module, sessionProvider);
  }

  public static Session provideInstance(ApplicationModule module,
      Provider<AppSession> sessionProvider) {
    return proxyGetSession$DrukRideCustomerV4_21_02_25_release(module, sessionProvider.get());
  }

  public static ApplicationModule_GetSession$DrukRideCustomerV4_21_02_25_releaseFactory create(
      ApplicationModule module, Provider<AppSession> sessionProvider) {
    return new ApplicationModule_GetSession$DrukRideCustomerV4_21_02_25_releaseFactory(module, sessionProvider);
  }

  public static Session proxyGetSession$DrukRideCustomerV4_21_02_25_release(ApplicationModule instance,
      AppSession session) {
    return Preconditions.checkNotNull(instance.getSession$DrukRideCustomerV4_21_02_25_release(session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
