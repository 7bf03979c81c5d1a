/*
 * Pairs a parsed vehicle list with a duration string; each stays null when its JSON key is
 * missing.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleListResponse {

    @SerializedName("duration")
    @Expose
    val duration: String? = null

    @SerializedName("vehicle_list")
    @Expose
    val vehicleList: List<Vehicle>? = null

}
