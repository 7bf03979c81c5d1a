/*
 * Gson model holding two lists of stops, one read from the "dropoff" key and one from "pickup"; a
 * key missing from the JSON leaves its list null.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class PickUpDropOffList(
    @SerializedName("dropoff") var dropoff: List<Data>? = null,
    @SerializedName("pickup") var pickup: List<Data>? = null
) {
    /**
     * Coordinates and time arrive as strings while distance is a Double, so callers parse latitude
     * and longitude before doing math with them.
     */
    data class Data(
        @SerializedName("distance") var distance: Double? = null,
        @SerializedName("latitude") var latitude: String? = null,
        @SerializedName("longitude") var longitude: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("route_id") var routeId: Int? = null,
        @SerializedName("time") var time: String? = null
    )
}
