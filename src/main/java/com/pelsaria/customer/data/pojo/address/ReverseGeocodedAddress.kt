package com.pelsaria.customer.data.pojo.address

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Geocoding web service geocode/json looked up by latlng. The app keeps the first
 * result: its formatted address for display and its address components for city, country and
 * postal code (matched on the text form of each component's types).
 */
class ReverseGeocodedAddress {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("results")
    var results: List<Results>? = null

    class Results {

        @SerializedName("formatted_address")
        var formattedAddress: String? = null

        @SerializedName("address_components")
        var addressComponents: List<AddressComponents?>? = null
    }

    /**
     * e.g. long_name "Bhutan", short_name "BT", types ["country", "political"].
     */
    class AddressComponents {

        @SerializedName("long_name")
        var longName: String? = null

        @SerializedName("short_name")
        var shortName: String? = null

        @SerializedName("types")
        var types: List<String>? = null
    }
}
