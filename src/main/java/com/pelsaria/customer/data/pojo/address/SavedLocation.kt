package com.pelsaria.customer.data.pojo.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A location the customer saved (customer/location_list). type is the label shown (e.g. Home,
 * Work), country the country name used to decide where a ride can start, and the coordinates
 * arrive as strings that callers parse.
 */
class SavedLocation {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("country")
    @Expose
    var country: String? = null

    @SerializedName("latitude")
    @Expose
    var latitude: String? = null

    @SerializedName("longitude")
    @Expose
    var longitude: String? = null
}
