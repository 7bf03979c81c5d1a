/*
 * Describes one seat in a bus layout, read by Gson from the annotated keys. The two Boolean flags
 * have no JSON annotations and start false on each new instance.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SeatMap {

    @Expose
    @SerializedName("map_id")
    var mapId: String? = null

    @Expose
    @SerializedName("bus")
    var bus: Int? = null

    @Expose
    @SerializedName("seat_no")
    var seatNo: String? = null

    @Expose
    @SerializedName("seat_number_name")
    var seatNumberName: String? = null

    @Expose
    @SerializedName("seat_type")
    var seatType: String? = null

    var isSleeperSeat: Boolean = false

    var isSeatSelected: Boolean = false

}
