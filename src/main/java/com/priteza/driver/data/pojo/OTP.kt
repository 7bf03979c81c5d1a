/*
 * Gson model for the otp code, user id and previous login type, read from the JSON fields named in
 * the annotations.
 */
package com.priteza.driver.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OTP {
    @Expose
    @SerializedName("otp")
    val otp: String? = null
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("login_type_old")
    var loginTypeOld: String? = null
}
