/*
 * Fills the view model factory, session and navigator fields of an already constructed
 * BusBookConfirmationFragment from three providers. The constructor, or the equivalent static
 * create, only stores the providers. Nothing is fetched until injectMembers runs, which calls each
 * provider once and hands the result to the shared base-fragment setters.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusBookConfirmationFragment_MembersInjector implements MembersInjector<BusBookConfirmationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public BusBookConfirmationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    // Providers are stored without a null check, so a null one fails with a NullPointerException
    // only later, when injectMembers calls get() on it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BusBookConfirmationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new BusBookConfirmationFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(BusBookConfirmationFragment instance) {
    // Each call asks every provider again, so injecting the same fragment twice overwrites all
    // three fields with whatever the providers supply then.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
