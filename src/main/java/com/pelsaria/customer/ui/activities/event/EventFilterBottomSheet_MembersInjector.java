/*
 * Fills the injectable fields of an EventFilterBottomSheet from three providers captured at
 * construction. Every field set here belongs to the BaseBottomSheetDialog base type, so
 * injectMembers only asks each provider for a value and passes it to that type's static injector
 * methods.
 */
package com.pelsaria.customer.ui.activities.event;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseBottomSheetDialog_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventFilterBottomSheet_MembersInjector implements MembersInjector<EventFilterBottomSheet> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EventFilterBottomSheet_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it forwards its arguments
   * positionally, so the navigator, session and view-model factory order must match the
   * constructor's.
   */
  public static MembersInjector<EventFilterBottomSheet> create(
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EventFilterBottomSheet_MembersInjector(navigatorProvider, sessionProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EventFilterBottomSheet instance) {
    // Each provider's get() runs when injectMembers is called, not when the injector is built, so
    // a provider is consulted once per injected sheet and the three base fields are written in
    // this fixed order.
    BaseBottomSheetDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseBottomSheetDialog_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseBottomSheetDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
