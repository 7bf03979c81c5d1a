/*
 * Injects a ProgressDialog by reusing the three static setters of BaseDialog_MembersInjector, so
 * it fills only the fields that ProgressDialog inherits from BaseDialog.
 */
package com.pelsaria.customer.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressDialog_MembersInjector implements MembersInjector<ProgressDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  public ProgressDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ProgressDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider) {
    return new ProgressDialog_MembersInjector(viewModelFactoryProvider, navigatorProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ProgressDialog instance) {
    // Passing a ProgressDialog where a BaseDialog is expected compiles only because ProgressDialog
    // is a BaseDialog subtype. This injector has no setters of its own, so a field declared on
    // ProgressDialog itself is not set here. Each get runs once per call, in the same order as in
    // BaseDialog_MembersInjector.
    BaseDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseDialog_MembersInjector.injectSession(instance, sessionProvider.get());
  }
}
