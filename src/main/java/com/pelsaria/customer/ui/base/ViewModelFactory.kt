/*
 * Creates ViewModels from an injected map of class to Provider, looking up the exact class first
 * and otherwise the first registered key that is a subclass of the requested one.
 */
package com.pelsaria.customer.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject
constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // For example, asking for a base class returns the provider of the first registered
            // subclass in map iteration order; no match throws IllegalArgumentException, and a
            // provider failure is rethrown wrapped in RuntimeException.
            for ((key, value) in creators.entries) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")

        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
