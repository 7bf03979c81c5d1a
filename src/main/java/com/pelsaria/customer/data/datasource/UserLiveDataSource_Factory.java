/*
 * Builds UserLiveDataSource objects from an AuthenticationService and a Session, each obtained
 * from its injected provider when an instance is requested. The factory holds only those two
 * providers, and the static helpers let callers build a factory or an instance without calling the
 * constructor directly.
 */
package com.pelsaria.customer.data.datasource;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.data.service.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLiveDataSource_Factory implements Factory<UserLiveDataSource> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Only stores the providers; neither is invoked here, so the authentication service and session
   * are resolved lazily.
   */
  public UserLiveDataSource_Factory(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<Session> sessionProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public UserLiveDataSource get() {
    return provideInstance(authenticationServiceProvider, sessionProvider);
  }

  /**
   * Fetches the authentication service first, then the session, on every call, and returns a new
   * UserLiveDataSource built from them.
   */
  public static UserLiveDataSource provideInstance(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<Session> sessionProvider) {
    return new UserLiveDataSource(authenticationServiceProvider.get(), sessionProvider.get());
  }

  public static UserLiveDataSource_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<Session> sessionProvider) {
    return new UserLiveDataSource_Factory(authenticationServiceProvider, sessionProvider);
  }

  /**
   * Bypasses the providers entirely for callers that already hold both dependencies.
   */
  public static UserLiveDataSource newUserLiveDataSource(
      AuthenticationService authenticationService, Session session) {
    return new UserLiveDataSource(authenticationService, session);
  }
}
