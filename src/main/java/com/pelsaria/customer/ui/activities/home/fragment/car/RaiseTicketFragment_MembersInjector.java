/*
 * Injects a RaiseTicketFragment with the base fragment dependencies (a view model factory, a
 * Session and a Navigator) plus a Validator. Each injectMembers call takes one value from every
 * stored provider in that order. The first three pass through BaseFragment_MembersInjector
 * helpers, and the Validator goes through injectValidator in this class.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RaiseTicketFragment_MembersInjector implements MembersInjector<RaiseTicketFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  /**
   * The providers are kept unchecked and unused until injectMembers, so a null argument surfaces
   * only at injection time.
   */
  public RaiseTicketFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<RaiseTicketFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new RaiseTicketFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  @Override
  public void injectMembers(RaiseTicketFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Assigns instance.validator directly, so that field needs package access or wider. A null
   * validator is stored unchanged, and a null instance throws NullPointerException.
   */
  public static void injectValidator(RaiseTicketFragment instance, Validator validator) {
    instance.validator = validator;
  }
}
