/*
 * Supplies a CompletedEventListFragment with a view-model factory, a session and a navigator, all
 * of them BaseFragment fields. injectMembers resolves each provider at call time and hands the
 * value to the BaseFragment injector.
 */
package com.pelsaria.customer.ui.activities.event.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedEventListFragment_MembersInjector implements MembersInjector<CompletedEventListFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Takes providers in the order view-model factory, session, navigator, which is the order create
   * forwards and injectMembers uses, although the fields are declared in reverse.
   */
  public CompletedEventListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CompletedEventListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new CompletedEventListFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(CompletedEventListFragment instance) {
    // A provider that yields null leaves the matching base field null, because no check is made
    // here.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
