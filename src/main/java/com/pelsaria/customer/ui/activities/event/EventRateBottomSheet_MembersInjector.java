/*
 * Supplies an EventRateBottomSheet with a navigator, a session and a view-model factory taken from
 * providers stored at construction. None of these fields is declared on the sheet itself;
 * injectMembers resolves each provider and delegates every write to the BaseBottomSheetDialog
 * injector.
 */
package com.pelsaria.customer.ui.activities.event;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseBottomSheetDialog_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventRateBottomSheet_MembersInjector implements MembersInjector<EventRateBottomSheet> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EventRateBottomSheet_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Equivalent to calling the constructor; because arguments pass by position, its parameter order
   * has to stay identical to the constructor's.
   */
  public static MembersInjector<EventRateBottomSheet> create(Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EventRateBottomSheet_MembersInjector(navigatorProvider, sessionProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EventRateBottomSheet instance) {
    // Values are fetched at injection time, so injecting two sheets calls each provider twice;
    // whether they share one value depends on how those providers are scoped.
    BaseBottomSheetDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseBottomSheetDialog_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseBottomSheetDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
