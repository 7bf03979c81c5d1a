/*
 * Supplies a ChooseCarTypeFragment with a view model factory, a Session and a Navigator under
 * Dagger's MembersInjector contract. injectMembers pulls one value from each stored provider and
 * hands it to a static helper of BaseFragment_MembersInjector, so those helpers decide where each
 * value is stored.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCarTypeFragment_MembersInjector implements MembersInjector<ChooseCarTypeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Keeps the three providers as final fields; none of them is called here.
   */
  public ChooseCarTypeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ChooseCarTypeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new ChooseCarTypeFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ChooseCarTypeFragment instance) {
    // A fresh get() is made on each call, so injecting two fragments may yield shared or distinct
    // objects, depending on how each provider is bound.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
