package com.pelsaria.customer.core

import com.pelsaria.customer.data.pojo.S3Keys
import com.pelsaria.customer.data.pojo.User

/**
 * deviceId and language are read-only here. user, appKey, the user location and the country code
 * may be null, so callers must handle a missing value.
 */
interface Session {
    companion object {
        const val API_KEY = "API-KEY"
        const val USER_SESSION = "TOKEN"
        const val USER_ID = "USER_ID"
        const val DEVICE_TYPE = "A"
        const val DEVICE_ID = "DEVICE_ID"
        const val ONWARD_ID = "ONWARD_ID"
    }

    val deviceId: String
    var apiKey: String
    var userSession: String
    var userId: String
    val language: String
    var user: User?
    var userLatitude: String?
    var userLongitude: String?
    var appKey: S3Keys?
    var countryCode: String?
    var onwardId: String
    var onwardPrice: String
    var onwardTax: String

    fun clearSession()
}
