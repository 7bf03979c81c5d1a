/*
 * Keeps the single app-wide ApplicationComponent in an enum instance; initAppComponent builds it
 * from the Application and API key, and reading applicationComponent earlier throws.
 */
package com.pelsaria.customer.di

import android.app.Application
import com.pelsaria.customer.di.component.ApplicationComponent
import com.pelsaria.customer.di.component.DaggerApplicationComponent

enum class Injector {
    INSTANCE;

    lateinit var applicationComponent: ApplicationComponent
        internal set

    fun initAppComponent(application: Application, apiKey: String) {
        applicationComponent = DaggerApplicationComponent.builder()
                .application(application)
                .apiKey(apiKey)
                .build()
    }

}
