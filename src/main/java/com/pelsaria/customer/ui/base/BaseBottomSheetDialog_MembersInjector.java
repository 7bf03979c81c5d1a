/*
 * Injects a navigator, a session and a ViewModel factory into a BaseBottomSheetDialog:
 * injectMembers reads each value from its Provider and assigns it to the dialog's field through
 * the matching static method. The instance passed in must be non-null, and its three fields must
 * be visible to this package.
 */
package com.pelsaria.customer.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBottomSheetDialog_MembersInjector implements MembersInjector<BaseBottomSheetDialog> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseBottomSheetDialog_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseBottomSheetDialog> create(
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseBottomSheetDialog_MembersInjector(navigatorProvider, sessionProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetDialog instance) {
    // Each call to injectMembers calls get on all three providers again, so whether two dialogs
    // share a Session depends on the scope of its binding. If a get throws, the fields after it
    // stay unset.
    injectNavigator(instance, navigatorProvider.get());
    injectSession(instance, sessionProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectNavigator(BaseBottomSheetDialog instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSession(BaseBottomSheetDialog instance, Session session) {
    instance.session = session;
  }

  public static void injectViewModelFactory(BaseBottomSheetDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
