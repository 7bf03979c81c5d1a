package com.pelsaria.customer.data.pojo.address

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Places web service place/autocomplete/json. status is "OK", "ZERO_RESULTS" or an
 * error status; the predictions are read through results.
 */
class AutoCompleteResModel {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("predictions")
    var results: List<Predictions> = ArrayList()

    /**
     * One suggestion; the list shows its description and the app geocodes that text.
     */
    class Predictions {

        @SerializedName("description")
        var description: String = ""
    }
}
