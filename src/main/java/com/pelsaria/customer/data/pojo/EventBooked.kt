/*
 * Gson model holding one booking id read from the "booking_id" key.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class EventBooked(
    @SerializedName("booking_id")
    var bookingId: String? = null
)
