/*
 * Sets the dependency fields of an EditProfileFragment from providers stored at construction.
 * injectMembers sets the view-model factory, session and navigator through the base-fragment
 * injector using values read immediately. It then gives the fragment a lazy holder for its
 * Validator. The validator provider is not touched until the fragment first calls get() on that
 * holder. The value is then cached for later calls.
 */
package com.pelsaria.customer.ui.activities.home.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  public EditProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new EditProfileFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  /**
   * Base fields are written before the fragment's own. A new lazy holder is built on every call,
   * so re-injection discards any cached validator.
   */
  @Override
  public void injectMembers(EditProfileFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Errors from validatorProvider appear at first use in the fragment, not during injection.
    injectValidator(instance, DoubleCheck.lazy(validatorProvider));
  }

  /**
   * Stores the holder exactly as passed, with no null check.
   */
  public static void injectValidator(EditProfileFragment instance, Lazy<Validator> validator) {
    instance.validator = validator;
  }
}
