package com.pelsaria.customer.data.pojo.address

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Directions web service directions/json. Only status "OK" carries routes; any
 * other status comes with error_message. Each route is walked leg by leg and step by step, and
 * every step's encoded polyline is decoded and drawn.
 */
class Directions {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("error_message")
    var errorMessage: String? = null

    @SerializedName("routes")
    var routes: List<Routes> = ArrayList()

    class Routes {
        @SerializedName("legs")
        var legs: List<Legs>? = null
    }

    class Legs {
        @SerializedName("duration")
        var duration: Duration? = null

        @SerializedName("steps")
        var steps: List<Steps>? = null
    }

    /**
     * text is the readable form, e.g. "12 mins".
     */
    class Duration {
        @SerializedName("text")
        var text: String? = null
    }

    class Steps {
        @SerializedName("polyline")
        var polyline: Polyline? = null
    }

    /**
     * points is Google's encoded polyline string.
     */
    class Polyline {
        @SerializedName("points")
        var points: String? = null
    }
}
