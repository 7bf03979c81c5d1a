/*
 * Holds one passenger's seat entry for Gson to read or write as JSON: seat id, type, price and
 * label, plus name and cidPassportNumber. Every value, the price included, is a nullable string.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PassengerInfo {

    @SerializedName("seat_id")
    @Expose
    var seatId: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("cid_passport_number")
    @Expose
    var cidPassportNumber: String? = null

    @SerializedName("seat_type")
    @Expose
    var seatType: String? = null

    @SerializedName("seat_price")
    @Expose
    var seatPrice: String? = null

    @SerializedName("seat_number_name")
    @Expose
    var seatNumberName: String? = null
}
