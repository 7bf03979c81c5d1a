/*
 * Completes a FindingRideFragment after its creation by giving it a view model factory, a Session
 * and a Navigator. The injector holds three providers from its constructor or the static create
 * method. It reads them only inside injectMembers and passes each result straight to the static
 * helpers of BaseFragment_MembersInjector.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindingRideFragment_MembersInjector implements MembersInjector<FindingRideFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Arguments are stored without checks, so a null provider only fails later, when injectMembers
   * calls get() on it.
   */
  public FindingRideFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<FindingRideFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new FindingRideFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(FindingRideFragment instance) {
    // The steps run in a fixed order, and an exception from any provider stops the remaining ones.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
