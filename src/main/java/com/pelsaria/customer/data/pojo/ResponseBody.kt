/*
 * Generic response envelope with a numeric code, a message and a typed data payload.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class ResponseBody<T>(
    @SerializedName("code")
    val responseCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: T)
