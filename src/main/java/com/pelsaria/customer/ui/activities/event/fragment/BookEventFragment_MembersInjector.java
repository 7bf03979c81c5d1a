/*
 * Injects a BookEventFragment: three BaseFragment fields are filled directly from their providers,
 * while the validator is delivered as a Lazy wrapper. injectMembers writes the base fields before
 * the fragment's own validator field.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BookEventFragment_MembersInjector implements MembersInjector<BookEventFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Validator> validatorProvider;

  /**
   * Field assignment order is irrelevant, but create passes its arguments positionally, so both
   * signatures must stay aligned.
   */
  public BookEventFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<BookEventFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Validator> validatorProvider) {
    return new BookEventFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider, validatorProvider);
  }

  @Override
  public void injectMembers(BookEventFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // DoubleCheck.lazy delays validatorProvider.get() until the fragment first calls get() on the
    // Lazy, then caches that result. A fragment that never validates never obtains a Validator,
    // and repeated get() calls return the same one.
    injectValidator(instance, DoubleCheck.lazy(validatorProvider));
  }

  /**
   * Stores the Lazy itself, not a Validator, so the fragment must call get() on it to reach the
   * value.
   */
  public static void injectValidator(BookEventFragment instance, Lazy<Validator> validator) {
    instance.validator = validator;
  }
}
