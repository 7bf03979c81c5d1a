/*
 * Throwable carrying a message, empty by default, and an optional category in type.
 */
package com.pelsaria.customer.exception

class ApplicationException @JvmOverloads constructor(override var message: String = "") :
    Throwable() {
    var type: Type? = null

    enum class Type {
        NO_INTERNET,
        NO_DATA,
        VALIDATION
    }
}
