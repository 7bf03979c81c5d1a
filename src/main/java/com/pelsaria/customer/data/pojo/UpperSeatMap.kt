/*
 * Describes one seat in a seat map for Gson parsing. The three flags have no annotations, so they
 * stay false unless the JSON has keys with those exact names.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class UpperSeatMap(
    @SerializedName("map_id")
    var mapId: String? = null,

    @SerializedName("bus")
    var bus: Int? = null,

    @SerializedName("seat_type")
    var seatType: String? = null,

    @SerializedName("seat_no")
    var seatNo: String? = null,

    @SerializedName("seat_number_name")
    var seatNumberName: String? = null,

    var isSleeperSeat: Boolean = false,
    var isSeatBooked: Boolean = false,
    var isSeatSelected: Boolean = false
)
