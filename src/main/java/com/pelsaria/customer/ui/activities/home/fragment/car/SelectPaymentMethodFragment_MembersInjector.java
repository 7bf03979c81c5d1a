/*
 * Injects a SelectPaymentMethodFragment, giving it the usual base-fragment dependencies plus a
 * validator that is built only on first use. The view-model factory, session and navigator are
 * resolved immediately inside injectMembers. The validator provider is instead wrapped in a Dagger
 * Lazy, so the fragment controls when, and whether, a Validator is actually created.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SelectPaymentMethodFragment_MembersInjector implements MembersInjector<SelectPaymentMethodFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  public SelectPaymentMethodFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<SelectPaymentMethodFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new SelectPaymentMethodFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  @Override
  public void injectMembers(SelectPaymentMethodFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // DoubleCheck.lazy builds no Validator now. The first get() on the stored Lazy calls
    // validatorProvider, and later get() calls return that same instance under double-checked
    // locking. A new wrapper is made on every injectMembers call, so re-injecting a fragment
    // replaces its cached validator with a fresh one.
    injectValidator(instance, DoubleCheck.lazy(validatorProvider));
  }

  /**
   * The field's type is Lazy<Validator> rather than Validator, so callers of this static helper
   * must pass a wrapper, not a ready instance.
   */
  public static void injectValidator(SelectPaymentMethodFragment instance,
      Lazy<Validator> validator) {
    instance.validator = validator;
  }
}
