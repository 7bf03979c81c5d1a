/*
 * Wraps one private SharedPreferences file in typed getters and setters. Every write is saved
 * asynchronously with apply(). Reads without an explicit default fall back to an empty string,
 * false, 0 or 0.0f when the key is missing.
 */
package com.pelsaria.customer.core

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppPreferences @Inject constructor(context: Context) {

    private val sharedPreferences: SharedPreferences

    init {
        this.sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
    }

    fun getKeyString(name: String): String {
        // Uses the same empty-string default as getString(name); AppSession stores its
        // JSON-encoded keys through this pair.
        return sharedPreferences.getString(name, "") ?: ""
    }

    fun putKeyString(name: String, value: String) {
        val editor = sharedPreferences.edit()
        if (editor != null) {
            editor.putString(name, value)
        }
        editor.apply()
    }

    fun putString(name: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(name, value)
        editor.apply()
    }

    fun putBoolean(name: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(name, value)
        editor.apply()
    }

    fun getBoolean(name: String): Boolean {
        return sharedPreferences.getBoolean(name, false)
    }

    fun getString(name: String): String {
        // toString() turns the nullable platform result into a non-null String.
        return sharedPreferences.getString(name, "").toString()
    }

    fun getString(name: String, defValue: String): String {
        return sharedPreferences.getString(name, defValue).toString()
    }

    fun getInt(name: String): Int {
        return sharedPreferences.getInt(name, 0)
    }

    fun clearAll() {
        // Removes every entry in this file, including the user, token and keys that AppSession
        // stores.
        sharedPreferences.edit().clear().apply()
    }

    fun putFloat(name: String, value: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(name, value)
        editor.apply()
    }

    fun getFloat(name: String): Float {
        return sharedPreferences.getFloat(name, 0.0f)
    }

    companion object {
        const val SHARED_PREF_NAME = "app_preference"
    }

}
