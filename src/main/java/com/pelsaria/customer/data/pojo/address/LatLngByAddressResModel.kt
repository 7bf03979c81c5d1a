package com.pelsaria.customer.data.pojo.address

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Geocoding web service geocode/json looked up by address. The first result gives
 * the coordinates of the chosen suggestion and its country (the address component typed
 * "country"). The nested names keep the JSON spelling.
 */
class LatLngByAddressResModel {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("results")
    var results: List<ResultsBean> = ArrayList()

    class ResultsBean {

        @SerializedName("geometry")
        var geometry: GeometryBean? = null

        @SerializedName("address_components")
        var address_components: List<AddressComponentsBean> = ArrayList()

        class GeometryBean {
            @SerializedName("location")
            var location: LocationBean? = null
        }

        class LocationBean {
            @SerializedName("lat")
            var lat: Double = 0.0

            @SerializedName("lng")
            var lng: Double = 0.0
        }

        class AddressComponentsBean {
            @SerializedName("long_name")
            var long_name: String = ""

            @SerializedName("types")
            var types: List<String> = ArrayList()
        }
    }
}
