/*
 * Gson maps the JSON "ride_id" field into a nullable integer ride id.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BookedOfferRide {

    @SerializedName("ride_id")
    @Expose
    var rideId: Int? = null

}
