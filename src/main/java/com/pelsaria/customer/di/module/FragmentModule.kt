/*
 * Hands the fragment passed to its constructor to the graph as the @PerFragment BaseFragment
 * binding.
 */
package com.pelsaria.customer.di.module

import com.pelsaria.customer.di.PerFragment
import com.pelsaria.customer.ui.base.BaseFragment

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val baseFragment: BaseFragment) {

    @PerFragment
    @Provides
    internal fun provideBaseFragment(): BaseFragment = baseFragment

}
