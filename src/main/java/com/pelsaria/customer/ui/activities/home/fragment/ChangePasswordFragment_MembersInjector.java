/*
 * Sets the dependency fields of a ChangePasswordFragment from four stored providers. injectMembers
 * hands the view-model factory, session and navigator to the base-fragment injector. It then pulls
 * a Validator immediately and stores it on the fragment. The validator is obtained eagerly, so the
 * fragment holds the actual instance as soon as injection returns.
 */
package com.pelsaria.customer.ui.activities.home.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new ChangePasswordFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  /**
   * Base fields are set first. An exception from validatorProvider is raised here, after the three
   * base fields have already been written.
   */
  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Eager get(): the provider runs during injection, once per injectMembers call.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * The field takes a Validator itself, so callers must supply a ready instance.
   */
  public static void injectValidator(ChangePasswordFragment instance, Validator validator) {
    instance.validator = validator;
  }
}
