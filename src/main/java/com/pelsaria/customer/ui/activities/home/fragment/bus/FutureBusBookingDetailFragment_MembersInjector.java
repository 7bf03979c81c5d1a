/*
 * Sets the view model factory, session and navigator on an existing
 * FutureBusBookingDetailFragment. The constructor and the equivalent static create only keep the
 * three providers. injectMembers then takes one value from each and passes it through the setters
 * shared with the base fragment, so this class writes no field itself.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FutureBusBookingDetailFragment_MembersInjector implements MembersInjector<FutureBusBookingDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  public FutureBusBookingDetailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<FutureBusBookingDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider) {
    return new FutureBusBookingDetailFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(FutureBusBookingDetailFragment instance) {
    // Values are taken at injection time, not at construction, so a provider that returns a new
    // object on each call gives each injected fragment its own instance.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }
}
