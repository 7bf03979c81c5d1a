/*
 * Reads a Station from a fragment's arguments under a key on each invocation; its type allows
 * null, yet every null path throws.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import androidx.fragment.app.Fragment
import com.pelsaria.customer.data.pojo.Station

internal class StationArgumentCopy(
        private val fragment: Fragment,
        private val key: String,
        private val defaultValue: Station? = null
) : Function0<Station?> {
    override operator fun invoke(): Station? {
        // An absent key or a null value throws before the default is consulted.
        val value = fragment.arguments?.get(key) ?: throw IllegalArgumentException("Missing Argument")
        // Falls back to the default when the argument has another type
        val result = if (value is Station) value else defaultValue
        return result ?: throw IllegalArgumentException(key.toString())
    }
}
