/*
 * Root singleton graph assembled from four modules and built with the Application and an API key
 * bound under @Named("api-key"). Dependent components such as ActivityComponent only see what is
 * exposed through these provision methods. That means a binding added to a module must also get a
 * method here before activities or fragments can inject it. Singleton-scoped objects are shared
 * for as long as the one component held by Injector lives.
 */
package com.pelsaria.customer.di.component

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModelProvider
import com.pelsaria.customer.core.AppPreferences
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.data.repository.GoogleRepository
import com.pelsaria.customer.data.repository.PaymentRepository
import com.pelsaria.customer.data.repository.UserRepository
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.module.ApplicationModule
import com.pelsaria.customer.di.module.NetModule
import com.pelsaria.customer.di.module.ServiceModule
import com.pelsaria.customer.di.module.ViewModelModule
import com.pelsaria.customer.util.LocationManager
import dagger.BindsInstance
import dagger.Component
import java.io.File
import java.util.Locale
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(modules = [(ApplicationModule::class), (ViewModelModule::class), (NetModule::class), (ServiceModule::class)])
interface ApplicationComponent {

    fun inject(drukCustomer: DrukCustomer)

    fun context(): Context

    fun provideGoogleRepository(): GoogleRepository

    fun provideUserRepository(): UserRepository

    fun providerSession(): Session

    fun providePaymentRepository(): PaymentRepository

    fun provideViewModelFactory(): ViewModelProvider.Factory

    fun provideValidator(): Validator

    fun provideCurrentLocale(): Locale

    fun provideLocationManager(): LocationManager

    fun provideAppPref(): AppPreferences

    fun provideResources(): Resources

    /**
     * The qualifier must match the module's binding exactly, or Dagger reports a missing File
     * binding.
     */
    @Named("cache")
    fun provideCacheDir(): File

    @Component.Builder
    interface ApplicationComponentBuilder {

        @BindsInstance
        fun apiKey(@Named("api-key") apiKey: String): ApplicationComponentBuilder

        @BindsInstance
        fun application(application: Application): ApplicationComponentBuilder

        fun build(): ApplicationComponent
    }

}
