/*
 * Fills the dependency fields of a CreateAccountFragment from four providers given at
 * construction. The view-model factory, Session and Navigator are fetched when injectMembers runs
 * and set through BaseFragment_MembersInjector's static setters for fields all fragments share.
 * The Validator is handed over as a Dagger Lazy instead, so it is only produced if the fragment
 * asks for it.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CreateAccountFragment_MembersInjector implements MembersInjector<CreateAccountFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  public CreateAccountFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<CreateAccountFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new CreateAccountFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  @Override
  public void injectMembers(CreateAccountFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // DoubleCheck.lazy defers validatorProvider.get() until the fragment first calls
    // validator.get(), then keeps returning that first result. A fragment that never validates
    // never creates a Validator.
    injectValidator(instance, DoubleCheck.lazy(validatorProvider));
  }

  /**
   * Assigns the Lazy wrapper itself, not a Validator, so the fragment's field is typed
   * Lazy<Validator> and must be reachable from this package.
   */
  public static void injectValidator(CreateAccountFragment instance, Lazy<Validator> validator) {
    instance.validator = validator;
  }
}
