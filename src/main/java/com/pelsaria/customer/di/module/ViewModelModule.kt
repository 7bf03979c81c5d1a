/*
 * Adds LoginViewModel and HomeViewModel to a multibound map of ViewModel keyed by class, and binds
 * ViewModelFactory as the ViewModelProvider.Factory implementation.
 */
package com.pelsaria.customer.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelsaria.customer.di.ViewModelKey
import com.pelsaria.customer.ui.activities.authentication.viewmodels.LoginViewModel
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.ViewModelFactory

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * This module contains bindings for ViewModels
 */
@Suppress("unused")
@Module
abstract class ViewModelModule {
    /**
     * A new view model needs its own method like this with a matching ViewModelKey, otherwise it
     * is absent from the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(loginViewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory


}
