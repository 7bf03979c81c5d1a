/*
 * Holds a bus's seating description as Gson maps it from JSON keys: identity and rating strings,
 * seat totals, grid dimensions, and separate seat map lists for the main and upper decks. Every
 * field defaults to null, so a key missing from the JSON leaves its field null.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class BusDetails {

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("rating")
    @Expose
    val rating: String? = null

    @SerializedName("bus_number")
    @Expose
    val busNumber: String? = null

    @SerializedName("total_seat")
    @Expose
    val totalSeat: String? = null

    @SerializedName("seat_layout")
    @Expose
    val seatLayout: String? = null

    @SerializedName("no_of_columns")
    @Expose
    val noOfColumns: Int? = null

    @SerializedName("no_of_rows")
    @Expose
    val noOfRows: Int? = null

    @SerializedName("seat_map")
    @Expose
    val seatMapList: ArrayList<SeatMap>? = null

    /**
     * Kept separate from seatMapList and read from its own key, so it can be null while
     * seatMapList is filled.
     */
    @SerializedName("upper_seat_map")
    @Expose
    val upperSeatMap: ArrayList<UpperSeatMap>? = null

}
