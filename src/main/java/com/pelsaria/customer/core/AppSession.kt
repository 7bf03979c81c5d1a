/*
 * Implements Session on top of AppPreferences, storing each value under a fixed preference key.
 * appKey and user are cached in memory: their getters load Gson JSON on first access, and their
 * setters also write the new value to preferences. The other properties read or write preferences
 * on every access. clearSession wipes the file and then resets the user cache.
 */
package com.pelsaria.customer.core

import android.content.Context
import com.pelsaria.customer.data.pojo.S3Keys
import com.pelsaria.customer.data.pojo.User
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class AppSession @Inject constructor(private val appPreferences: AppPreferences, private val context: Context, @param:Named("api-key") override var apiKey: String) : Session {
    private val gson = Gson()
    override var appKey: S3Keys? = null
        get() {
            if (field == null) {
                val keyPref = appPreferences.getKeyString("KEY")
                // Gson returns null for an empty string, so when nothing is stored the field stays
                // null and the load is retried on the next access.
                field = gson.fromJson(keyPref, S3Keys::class.java)
            }

            return field
        }
        set(keys) {
            field = keys
            // Gson writes a null value as the text "null", which reads back as null, so clearing
            // the keys still stores an entry.
            val keysJson = gson.toJson(keys)
            if (keysJson != null) {
                appPreferences.putKeyString("KEY", keysJson)
            }
        }
    override var user: User? = null
        get() {
            if (field == null) {
                val userJson = appPreferences.getString(USER_JSON)
                field = gson.fromJson(userJson, User::class.java)
            }
            return field
        }
        set(user) {
            field = user
            val userJson = gson.toJson(user)
            if (userJson != null) {
                appPreferences.putString(USER_JSON, userJson)
            }
        }

    override var userLatitude: String?
        get() = appPreferences.getString("latitude")
        set(latitude) = appPreferences.putString("latitude", latitude!!)

    override var userLongitude: String?
        get() = appPreferences.getString("longitude")
        set(longitude) = appPreferences.putString("longitude", longitude!!)

    override var countryCode: String?
        get() = appPreferences.getString("country_code")
        set(country_code) = appPreferences.putString("country_code", country_code!!)

    override var onwardId: String
        get() = appPreferences.getString("ONWARD_ID")
        set(id_onward) = appPreferences.putString("ONWARD_ID", id_onward)

    override var onwardPrice: String
        get() = appPreferences.getString("ONWARD_PRICE")
        set(price) = appPreferences.putString("ONWARD_PRICE", price)

    override var onwardTax: String
        get() = appPreferences.getString("ONWARD_TAX")
        set(price) = appPreferences.putString("ONWARD_TAX", price)

    override var userSession: String
        get() = appPreferences.getString("TOKEN")
        set(token) {
            appPreferences.putString("TOKEN", token)
        }

    override var userId: String
        get() = appPreferences.getString("USER_ID")
        set(userId) {
            appPreferences.putString("USER_ID", userId)
        }

    override val deviceId: String
        get() {
            // Returned when no DEVICE_ID has been stored.
            var client_id = "fake_token"
            client_id = appPreferences.getString("DEVICE_ID", client_id)
            return client_id
        }

    override val language: String get() = "en"

    override fun clearSession() {
        appPreferences.clearAll()
        // This runs after clearAll, so the user setter writes the JSON text "null" back under
        // USER_JSON; the next read of the getter still yields null.
        user = null
    }

    companion object {
        const val USER_JSON = "user_json"

    }
}
