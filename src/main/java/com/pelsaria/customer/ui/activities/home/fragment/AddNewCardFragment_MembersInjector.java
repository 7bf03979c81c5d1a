/*
 * Sets the dependency fields of an AddNewCardFragment from four providers held since construction.
 * injectMembers passes the view-model factory, session and navigator to the base-fragment
 * injector, then sets the fragment's own validator field. The validator is not fetched during
 * injection. It is wrapped in a lazy holder, so validatorProvider runs on the holder's first get()
 * and later calls reuse that result.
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

public final class AddNewCardFragment_MembersInjector implements MembersInjector<AddNewCardFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  public AddNewCardFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<AddNewCardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new AddNewCardFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  /**
   * Base-class fields are written before the subclass field. Each call reads the three eager
   * providers once and builds a fresh lazy holder.
   */
  @Override
  public void injectMembers(AddNewCardFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // DoubleCheck.lazy defers the provider call until first use and caches the value in this
    // holder only.
    injectValidator(instance, DoubleCheck.lazy(validatorProvider));
  }

  /**
   * Assigns the field directly, so the fragment's validator field must be reachable from this
   * package.
   */
  public static void injectValidator(AddNewCardFragment instance, Lazy<Validator> validator) {
    instance.validator = validator;
  }
}
