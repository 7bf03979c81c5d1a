/*
 * Holds one nearby driver from a JSON response. The ids and distance arrive as numbers, but
 * latitude and longitude arrive as strings rather than numbers.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NearByDriver {
    @SerializedName("car_id")
    @Expose
    val carId: Int? = null

    @SerializedName("latitude")
    @Expose
    val latitude: String? = null

    @SerializedName("longitude")
    @Expose
    val longitude: String? = null

    @SerializedName("distance")
    @Expose
    val distance: Double? = null

    @SerializedName("id")
    @Expose
    val id: Int? = null
}
