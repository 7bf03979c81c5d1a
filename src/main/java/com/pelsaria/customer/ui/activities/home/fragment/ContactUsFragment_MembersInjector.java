/*
 * Sets the dependency fields of a ContactUsFragment. Four providers are stored at construction. On
 * injectMembers, three of them supply the base-fragment fields through the shared base injector.
 * The fourth is called at once to give the fragment a concrete Validator. All values exist by the
 * time injection returns.
 */
package com.pelsaria.customer.ui.activities.home.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsFragment_MembersInjector implements MembersInjector<ContactUsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  public ContactUsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<ContactUsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new ContactUsFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  /**
   * Every provider is read exactly once per call, in the order the fields are assigned.
   */
  @Override
  public void injectMembers(ContactUsFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // The validator is resolved now rather than deferred, so the fragment holds a Validator and
    // not a lazy wrapper.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Direct assignment; the field must be accessible from this package.
   */
  public static void injectValidator(ContactUsFragment instance, Validator validator) {
    instance.validator = validator;
  }
}
