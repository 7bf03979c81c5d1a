/*
 * Binds application-wide objects taken from the Application: its cache directory, Resources, the
 * current Locale, the Context, the Session implementation and a named key string. All of them
 * except the cache directory are @Singleton. The cache directory is unscoped and is read again on
 * every request.
 */
package com.pelsaria.customer.di.module

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build

import com.pelsaria.customer.core.AppSession
import com.pelsaria.customer.core.Session

import dagger.Module
import dagger.Provides

import java.io.File
import java.util.Locale

import javax.inject.Named
import javax.inject.Singleton

@Module
class ApplicationModule {

    @Provides
    @Named("cache")
    internal fun provideCacheDir(application: Application): File {
        return application.cacheDir
    }

    /**
     * A standard way to get the localizable resources in the context of an application.
     */
    @Provides
    @Singleton
    internal fun provideResources(application: Application): Resources {
        return application.resources
    }

    @Provides
    @Singleton
    internal fun provideCurrentLocale(resources: Resources): Locale {
        // From API 24 the configuration holds a locale list, and index 0 is the user's first
        // preference; older devices fall back to the single deprecated locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales.get(0)
        } else {
            resources.configuration.locale
        }
    }

    @Provides
    @Singleton
    internal fun provideApplicationContext(application: Application): Context {
        return application
    }

    /**
     * Lets consumers depend on the Session interface while Dagger constructs AppSession and keeps
     * one instance.
     */
    @Provides
    @Singleton
    internal fun getSession(session: AppSession): Session = session

    /**
     * The name keeps this binding apart from any other String: only injection points annotated
     * with the "aes-key" name receive it.
     */
    @Provides
    @Singleton
    @Named("aes-key")
    internal fun provideAESKey() : String = "REPLACE_WITH_32_CHAR_AES_KEY_000"
}
