/*
 * Describes a saved payment card as Gson reads it from JSON keys, with owner and record ids, card
 * data, and insert and update timestamps. Every value is a nullable string or Int that defaults to
 * null, so absent keys stay null.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Card {

    @SerializedName("id")
    @Expose
    val id: Int? = null

    @SerializedName("user_id")
    @Expose
    val userId: Int? = null

    @SerializedName("card_type")
    @Expose
    val cardType: String? = null

    @SerializedName("card_holder")
    @Expose
    val cardHolder: String? = null

    @SerializedName("card_number")
    @Expose
    val cardNumber: String? = null

    /**
     * Kept as the raw string from the JSON, and no date parsing happens here.
     */
    @SerializedName("expiry_date")
    @Expose
    val expiryDate: String? = null

    @SerializedName("cvv")
    @Expose
    val cvv: String? = null

    @SerializedName("card_image")
    @Expose
    val cardImage: String? = null

    @SerializedName("insertdate")
    @Expose
    val insertdate: String? = null

    @SerializedName("updatetime")
    @Expose
    val updatetime: String? = null

}
