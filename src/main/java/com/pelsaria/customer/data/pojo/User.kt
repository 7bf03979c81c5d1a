/*
 * Receives a user's profile, login and wallet fields from JSON through Gson. Gson fills the
 * read-only properties by reflection, so each one stays null when its key is missing.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("id")
    @Expose
    val id: Int? = null

    @SerializedName("first_name")
    @Expose
    val firstName: String? = null

    @SerializedName("last_name")
    @Expose
    val lastName: String? = null

    @SerializedName("country_code")
    @Expose
    val countryCode: String? = null

    @SerializedName("mobile")
    @Expose
    val mobile: String? = null

    @SerializedName("email")
    @Expose
    val email: String? = null

    @SerializedName("password")
    @Expose
    val password: String? = null

    @SerializedName("login")
    @Expose
    val login: String? = null

    @SerializedName("token")
    @Expose
    val token: String? = null

    @SerializedName("forgotpwd_token")
    @Expose
    val forgotpwdToken: String? = null

    @SerializedName("forgotpwd_date")
    @Expose
    val forgotpwdDate: String? = null

    /**
     * Coordinates are declared as strings, not numbers.
     */
    @SerializedName("latitude")
    @Expose
    val latitude: String? = null

    @SerializedName("longitude")
    @Expose
    val longitude: String? = null

    @SerializedName("profile_image")
    @Expose
    val profileImage: String? = null

    @SerializedName("changepw_date")
    @Expose
    val changepwDate: String? = null

    @SerializedName("social_id")
    @Expose
    val socialId: String? = null

    @SerializedName("login_type")
    @Expose
    val loginType: String? = null

    /**
     * Declared as a String, so converting any numeric form is left to the caller.
     */
    @SerializedName("rating")
    @Expose
    val rating: String? = null

    @SerializedName("last_login")
    @Expose
    val lastLogin: String? = null

    @SerializedName("insertdate")
    @Expose
    val insertdate: String? = null

    @SerializedName("updatetime")
    @Expose
    val updatetime: String? = null

    @SerializedName("status")
    @Expose
    val status: String? = null

    /**
     * The JSON key is wallet; a numeric value parses into a Double, so fractional amounts are
     * kept.
     */
    @SerializedName("wallet")
    @Expose
     val walletAmount: Double? = null
}
