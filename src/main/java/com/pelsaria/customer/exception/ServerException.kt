/*
 * Unchecked exception whose constructors mirror RuntimeException's, plus a numeric code.
 */
package com.pelsaria.customer.exception

class ServerException : RuntimeException {
    /**
     * Stays 0 unless the message-and-code constructor is used.
     */
    var code: Int = 0
        internal set

    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, code: Int) : super(message) {
        this.code = code
    }

    constructor(cause: Throwable) : super(cause)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
