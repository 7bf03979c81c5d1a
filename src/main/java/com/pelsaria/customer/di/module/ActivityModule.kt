/*
 * Supplies activity-scoped navigation and fragment plumbing, all derived from the BaseActivity in
 * the graph. It binds the activity itself as Navigator, its support FragmentManager, its
 * placeholder id, and the app's own FragmentManager as FragmentHandler.
 */
package com.pelsaria.customer.di.module

import androidx.fragment.app.FragmentManager

import com.pelsaria.customer.di.PerActivity
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.manager.FragmentHandler
import com.pelsaria.customer.ui.manager.Navigator

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ActivityModule {

    @PerActivity
    @Provides
    internal fun navigator(activity: BaseActivity): Navigator {
        // The activity itself is handed out, so every Navigator injected within one activity scope
        // is that same activity.
        return activity
    }

    @PerActivity
    @Provides
    internal fun fragmentManager(baseActivity: BaseActivity): FragmentManager {
        return baseActivity.supportFragmentManager
    }

    @PerActivity
    @Provides
    @Named("placeholder")
    internal fun placeHolder(baseActivity: BaseActivity): Int {
        return baseActivity.findFragmentPlaceHolder()
    }

    @PerActivity
    @Provides
    internal fun fragmentHandler(fragmentManager: com.pelsaria.customer.ui.manager.FragmentManager): FragmentHandler {
        return fragmentManager
    }

}
