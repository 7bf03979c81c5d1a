/*
 * Runs as the app's Application and, at startup, builds the Dagger application graph through
 * Injector, initializes the Facebook SDK and seeds the favourites LiveData with an empty list. The
 * companion object keeps process-wide mutable state: selected stations, booking ids, flags,
 * favourites and a country string. Currency prefix and country code are derived from that string.
 * The shown code sets no locking around these values, and any code reading the companion shares
 * them.
 */
package com.pelsaria.customer.di

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelsaria.customer.core.AES
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.Fav
import com.pelsaria.customer.data.pojo.Station
import com.facebook.FacebookSdk
import javax.inject.Inject

class DrukCustomer : Application() {

    companion object {
        var fromStation: Station? = null
        var toStation: Station? = null
        var isApiCalled: Boolean = false
        var onwardId: String? = null
        var isBackConfirmation = false
        var busBookingPassData: BusBookingPassData? = null
        var tempBookingId: String? = null

        var fav: MutableLiveData<MutableList<Fav>> = MutableLiveData()
        /**
         * Matching is exact and case-sensitive, so "IN" gives currency "Nu " but country code
         * "US", and "BT" gives isBhutan false.
         */
        var currentCountry = "Bhutan"
        val provideCurrency: String
            get() {
                // Computed on every read and falls back to "Nu " for unknown values; the trailing
                // space makes "Nu " plus 120 read "Nu 120".
                return when (currentCountry) {
                    "USA", "In", "United States", "US", "India", "USA" -> {
                        "$ "
                    }
                    "Bhutan", "BTN", "BT" -> "Nu "
                    else -> {
                        "Nu "
                    }
                }
            }


        fun isBhutan(): Boolean {
            return currentCountry == "Bhutan" || currentCountry == "BTN"
        }
        fun isUsa(): Boolean {
            return currentCountry == "USA" || currentCountry == "US" || currentCountry == "United States" || currentCountry == "India" || currentCountry ==  "In"
        }

        fun provideCounty(): String {
            return when (currentCountry) {
                "USA", "US", "United States", "IN", "In", "India", "USA" -> {
                    "US"
                }
                "Bhutan", "BT", "BTN" -> "BT"
                else -> {
                    "BT"
                }
            }
        }
    }

    @Inject
    lateinit var aes: AES
    lateinit var application: DrukCustomer

    override fun onCreate() {
        super.onCreate()

        // Must run before anything reads Injector.INSTANCE.applicationComponent, because that
        // lateinit property throws until it is set here.
        Injector.INSTANCE.initAppComponent(this, "YOUR_API_KEY")
        FacebookSdk.sdkInitialize(applicationContext)
        // A no-argument MutableLiveData holds null, so anything observing fav before this sees
        // null instead of a list.
        fav.value = ArrayList()
        application = this
    }
}
