/*
 * Holds one notification parsed from JSON: the message and tag, the sender, receiver and action
 * ids, each side's type, a name and a profile image. Every field is a read-only nullable val
 * initialised to null, so only Gson's reflection fills it. isRead arrives as a string rather than
 * a boolean, and both timestamps stay unparsed strings.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Notification {
    @SerializedName("id")
    @Expose
    val id: Int? = null

    @SerializedName("message")
    @Expose
    val message: String? = null

    @SerializedName("tag")
    @Expose
    val tag: String? = null

    @SerializedName("action_id")
    @Expose
    val actionId: Int? = null

    @SerializedName("receiver_id")
    @Expose
    val receiverId: Int? = null

    @SerializedName("sender_id")
    @Expose
    val senderId: Int? = null

    @SerializedName("sender_type")
    @Expose
    val senderType: String? = null

    @SerializedName("receiver_type")
    @Expose
    val receiverType: String? = null

    @SerializedName("insertdate")
    @Expose
    val insertdate: String? = null

    @SerializedName("updated_at")
    @Expose
    val updatedAt: String? = null

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("profile_image")
    @Expose
    val profileImage: String? = null

    @SerializedName("is_read")
    @Expose
    val isRead: String? = null


}
