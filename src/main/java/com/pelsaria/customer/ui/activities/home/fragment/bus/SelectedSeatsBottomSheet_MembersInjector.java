/*
 * Sets a navigator, a session and a view model factory on an existing SelectedSeatsBottomSheet,
 * using the base bottom-sheet dialog setters rather than the base-fragment ones. The providers are
 * stored at construction or via create and resolved only in injectMembers, with one get() each, in
 * the order navigator, session, factory.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus;

import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.ui.base.BaseBottomSheetDialog_MembersInjector;
import com.pelsaria.customer.ui.manager.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectedSeatsBottomSheet_MembersInjector implements MembersInjector<SelectedSeatsBottomSheet> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Parameters come in the order navigator, session, factory, unlike the fragment injectors. Their
   * distinct Provider types make a swap a compile error.
   */
  public SelectedSeatsBottomSheet_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectedSeatsBottomSheet> create(
      Provider<Navigator> navigatorProvider, Provider<Session> sessionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectedSeatsBottomSheet_MembersInjector(navigatorProvider, sessionProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectedSeatsBottomSheet instance) {
    // A repeat injectMembers call on the same sheet asks every provider again and overwrites all
    // three fields.
    BaseBottomSheetDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseBottomSheetDialog_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseBottomSheetDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
