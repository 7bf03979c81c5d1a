/*
 * Assembles AppSession from three injected values: stored preferences, an Android Context and an
 * API key string. The factory only keeps the providers, and get() pulls each value at that moment
 * and hands them to the constructor in that fixed order.
 */
package com.pelsaria.customer.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSession_Factory implements Factory<AppSession> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<String> apiKeyProvider;

  /**
   * Storing the providers invokes none of them, so creating the factory does not need the
   * preferences, context or key to be available yet.
   */
  public AppSession_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider, Provider<String> apiKeyProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.contextProvider = contextProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public AppSession get() {
    return provideInstance(appPreferencesProvider, contextProvider, apiKeyProvider);
  }

  /**
   * Each call asks all three providers again and builds a new AppSession, with no caching at this
   * level.
   */
  public static AppSession provideInstance(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider, Provider<String> apiKeyProvider) {
    return new AppSession(appPreferencesProvider.get(), contextProvider.get(), apiKeyProvider.get());
  }

  public static AppSession_Factory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider, Provider<String> apiKeyProvider) {
    return new AppSession_Factory(appPreferencesProvider, contextProvider, apiKeyProvider);
  }

  /**
   * Lets callers that already hold the three values build an AppSession without going through
   * providers.
   */
  public static AppSession newAppSession(AppPreferences appPreferences, Context context,
      String apiKey) {
    return new AppSession(appPreferences, context, apiKey);
  }
}
