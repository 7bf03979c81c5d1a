/*
 * Reads a BusInfo from a fragment's arguments under a key each time it is invoked.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import androidx.fragment.app.Fragment
import com.pelsaria.customer.data.pojo.BusInfo

internal class BusInfoArgument(
        private val fragment: Fragment,
        private val key: String,
        private val defaultValue: BusInfo? = null
) : Function0<BusInfo?> {
    override operator fun invoke(): BusInfo? {
        // A missing or null entry throws even when a default exists.
        val value = fragment.arguments?.get(key) ?: throw IllegalArgumentException("Missing Argument")
        // Falls back to the default when the argument has another type
        val result = if (value is BusInfo) value else defaultValue
        // Null is never returned: a null fallback throws with the key as its message.
        return result ?: throw IllegalArgumentException(key.toString())
    }
}
