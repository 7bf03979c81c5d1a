/*
 * Builds ActivityStarter objects for dependency injection: get() asks the held provider for a
 * BaseActivity and passes it to the constructor, so each call yields a new ActivityStarter. The
 * static create and newActivityStarter helpers let callers build the factory, or build an instance
 * directly from an activity they already hold.
 */
package com.pelsaria.customer.ui.manager;

import com.pelsaria.customer.ui.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityStarter_Factory implements Factory<ActivityStarter> {
  private final Provider<BaseActivity> contextProvider;

  public ActivityStarter_Factory(Provider<BaseActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityStarter get() {
    return provideInstance(contextProvider);
  }

  public static ActivityStarter provideInstance(Provider<BaseActivity> contextProvider) {
    return new ActivityStarter(contextProvider.get());
  }

  public static ActivityStarter_Factory create(Provider<BaseActivity> contextProvider) {
    return new ActivityStarter_Factory(contextProvider);
  }

  public static ActivityStarter newActivityStarter(BaseActivity context) {
    return new ActivityStarter(context);
  }
}
