/*
 * Gson target for a response's total_seats count; it stays null if the key is absent.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TotalSeat {
    @SerializedName("total_seats")
    @Expose
    var totalSeats: Int? = null
}
