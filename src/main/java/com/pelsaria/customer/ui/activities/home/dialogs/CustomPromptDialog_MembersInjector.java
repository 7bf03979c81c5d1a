/*
 * Hands a CustomPromptDialog its factory, navigator and session, each fetched from a provider per
 * call and applied by the base dialog's static setters.
 */
package com.pelsaria.customer.ui.activities.home.dialogs;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseDialog_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomPromptDialog_MembersInjector implements MembersInjector<CustomPromptDialog> {
  /**
   * Kept as providers so that nothing is resolved until the dialog is actually injected.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  public CustomPromptDialog_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider) {
    // The constructor only records the providers; a null one breaks injection later, not here.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<CustomPromptDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider) {
    // Builds the injector from the same three providers, as the constructor would.
    return new CustomPromptDialog_MembersInjector(viewModelFactoryProvider, navigatorProvider, sessionProvider);
  }

  @Override
  public void injectMembers(CustomPromptDialog instance) {
    // One get per provider per call; the dialog must be injected before it uses any of these
    // fields.
    BaseDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseDialog_MembersInjector.injectSession(instance, sessionProvider.get());
  }
}
