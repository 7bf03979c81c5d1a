/*
 * Reads a String argument from a fragment under a key each time it is invoked.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import androidx.fragment.app.Fragment

internal class StringArgument(
        private val fragment: Fragment,
        private val key: String,
        private val defaultValue: String? = null
) : Function0<String> {
    override operator fun invoke(): String {
        // With key "from" holding 5 and default "x", invoke returns "x"; with no "from" entry it
        // throws.
        val value = fragment.arguments?.get(key) ?: throw IllegalArgumentException("Missing Argument")
        // Falls back to the default when the argument has another type
        val result = if (value is String) value else defaultValue
        return result ?: throw IllegalArgumentException(key.toString())
    }
}
