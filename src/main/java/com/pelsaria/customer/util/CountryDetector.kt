package com.pelsaria.customer.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The country the device is in, as an upper-case ISO 3166 two-letter code ("BT", "US").
 */
class CountryDetector private constructor(private val context: Context) {

    companion object {
        private var instance: CountryDetector? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CountryDetector {
            return instance ?: CountryDetector(context.applicationContext ?: context).also { instance = it }
        }
    }

    /**
     * The mobile network's country, else the SIM's, else the country of the default locale.
     * Read on every access, since the network can change.
     */
    val currentCountryIso: String
        get() {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val iso = telephonyManager?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
                ?: telephonyManager?.simCountryIso.takeUnless { it.isNullOrEmpty() }
                ?: Locale.getDefault().country
            return iso.uppercase(Locale.US)
        }
}
