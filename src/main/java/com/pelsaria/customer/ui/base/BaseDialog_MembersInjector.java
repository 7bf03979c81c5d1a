/*
 * Injects a ViewModel factory, a navigator and a session into a BaseDialog, pulling each from its
 * Provider when injectMembers runs and writing it straight into the dialog's field.
 */
package com.pelsaria.customer.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialog_MembersInjector implements MembersInjector<BaseDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  public BaseDialog_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * A static factory that only wraps the constructor; the providers are stored, not called, until
   * injectMembers runs.
   */
  public static MembersInjector<BaseDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider) {
    return new BaseDialog_MembersInjector(viewModelFactoryProvider, navigatorProvider, sessionProvider);
  }

  @Override
  public void injectMembers(BaseDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * These static setters are also called by ProgressDialog_MembersInjector. Changing their
   * signatures, or the fields they write, therefore changes that subtype's injection as well.
   */
  public static void injectViewModelFactory(BaseDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(BaseDialog instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSession(BaseDialog instance, Session session) {
    instance.session = session;
  }
}
