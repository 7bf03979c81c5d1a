/*
 * Per-activity graph that depends on ApplicationComponent and adds ActivityModule bindings plus
 * the BaseActivity passed to the builder. Each listed activity calls its inject overload to get
 * its @Inject fields filled. Fragment and dialog subcomponents are created through plus and can
 * use everything this graph provides. Both bindActivity and bindApplicationComponent must be
 * called before build, or Dagger's generated build fails.
 */
package com.pelsaria.customer.di.component

import com.pelsaria.customer.di.PerActivity
import com.pelsaria.customer.di.module.ActivityModule
import com.pelsaria.customer.di.module.DialogFragmentModule
import com.pelsaria.customer.di.module.FragmentModule
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.event.activity.EventHomeActivity
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.HomeActivityOld
import com.pelsaria.customer.ui.activities.splash.SplashActivity
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.manager.Navigator
import dagger.BindsInstance
import dagger.Component

@PerActivity
@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class])
interface ActivityComponent {

    //Exposed to sub-graphs.

    fun navigator(): Navigator

    /**
     * Returns the same instance given to bindActivity.
     */
    fun activity(): BaseActivity



    @Component.Builder
    interface Builder {
        fun build(): ActivityComponent
        @BindsInstance
        fun bindActivity(baseActivity: BaseActivity): Builder
        fun bindApplicationComponent(applicationComponent: ApplicationComponent): Builder
    }

    fun inject(splashActivity: SplashActivity)
    fun inject(homeActivityNew: HomeActivityNew)
    fun inject(eventHomeActivity: EventHomeActivity)

    fun inject(mainActivity: AuthenticationActivity)
    fun inject(isolatedActivity: IsolatedActivity)

    fun inject(mainActivityOld: HomeActivityOld)


    /**
     * The child component lives inside this activity scope, so its objects can depend on Navigator
     * and the bound activity.
     */
    fun plus(fragmentModule: FragmentModule): FragmentComponent
    fun plus(fragmentModule: DialogFragmentModule): DialogFragmentComponent

}
