/*
 * Holds a booking id read from "booking_id"; outside code can read it but not assign it.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusBooking {
    @SerializedName("booking_id")
    @Expose
    var bookingId: String? = null
        private set

}
