/*
 * Sets the dependency fields of an AddNewLocationFragment from providers captured by the
 * constructor or by create. During injectMembers, the view-model factory, session and navigator
 * are read immediately and passed to the base-fragment injector. The validator is handed over only
 * as a lazy holder around its provider. The fragment therefore triggers validatorProvider on its
 * first get(), and it keeps getting that same value from the holder afterwards.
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

public final class AddNewLocationFragment_MembersInjector implements MembersInjector<AddNewLocationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Validator> validatorProvider;

  public AddNewLocationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<AddNewLocationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new AddNewLocationFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  /**
   * The order is base fields first, then the fragment's own field. Injecting the same fragment
   * twice overwrites every field and replaces the lazy holder.
   */
  @Override
  public void injectMembers(AddNewLocationFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // A provider failure for the validator surfaces at first use in the fragment, not here.
    injectValidator(instance, DoubleCheck.lazy(validatorProvider));
  }

  /**
   * Plain field assignment with no null check; the holder is stored as given.
   */
  public static void injectValidator(AddNewLocationFragment instance, Lazy<Validator> validator) {
    instance.validator = validator;
  }
}
