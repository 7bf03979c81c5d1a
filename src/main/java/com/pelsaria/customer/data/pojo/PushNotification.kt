/*
 * Gson model of a push message payload with tag, title, message and a numeric action id; fields
 * stay null when their key is absent.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PushNotification {
    @Expose
    @SerializedName("tag")
    val tag: String? = null

    @Expose
    @SerializedName("title")
    val title: String? = null

    @Expose
    @SerializedName("action_id")
    val actionId: Int? = null

    @Expose
    @SerializedName("message")
    val message: String? = null
}
