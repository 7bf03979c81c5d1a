/*
 * Request model for placing a ride: pickup and dropoff location, ride type, payment choice, fare
 * components and promo code details, turned into JSON keys by Gson through the SerializedName
 * names. Almost every field is a nullable String, so numeric fare values are kept as text and any
 * field left null is by default left out of Gson's output. Serializable lets a filled instance be
 * passed as a Java-serialized extra between screens before it is sent.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlaceRide : Serializable {

    @SerializedName("ride_type")
    var rideType: String? = null

    @Expose
    @SerializedName("blackcar_fund_charge")
    var blackcarFundCharge: String? = null

    @SerializedName("vehicle_id")
    var vehicleId: String? = null

    @SerializedName("pickup_latitude")
    var pickupLatitude: String? = null

    @SerializedName("pickup_longitude")
    var pickupLongitude: String? = null
    @SerializedName("pickup_address")
    var pickupAddress: String? = null
    @SerializedName("pickup_country")
    var pickUpCountry: String? = null

    @SerializedName("dropoff_latitude")
    var dropoffLatitude: String? = null

    @SerializedName("dropoff_longitude")
    var dropoffLongitude: String? = null
    @SerializedName("dropoff_address")
    var dropoffAddress: String? = null
    @SerializedName("payment_type")
    var paymentType: String? = null

    @Expose
    @SerializedName("state_tax")
    var stateTax: String? = null

    @SerializedName("distance")
    var distance: String? = null
    @SerializedName("ride_time")
    var rideTime: String? = null
    @SerializedName("ride_datetime")
    var rideDatetime: String? = null
    @SerializedName("minimum_km")
    var minimumKm: String? = null
    @SerializedName("minimum_base_fare")
    var minimumBaseFare: String? = null
    @SerializedName("rate_per_min")
    var ratePerMin: String? = null
    @SerializedName("rate_per_km")
    var ratePerKm: String? = null
    @SerializedName("base_fare")
    var baseFare: String? = null
    @SerializedName("night_rate")
    var nightRate: String? = null
    @SerializedName("night_fare")
    var nightFare: String? = null
    @SerializedName("final_amount")
    var finalAmount: String? = null
    @SerializedName("promocode")
    var promoCode: String? = null
    @SerializedName("promocode_type")
    var promoCodeType: String? = null
    @SerializedName("promocode_id")
    var promoCodeId: String? = null
    /**
     * Unlike its neighbours, discount starts at 0f rather than null, so an instance nobody touched
     * still sends a discount of 0.
     */
    @SerializedName("discount")
    var discount: Float? = 0f
    @SerializedName("card_id")
    var cardId: String? = null
    /**
     * amount is a Double, not a String like the other money fields, so it serializes as a JSON
     * number.
     */
    @SerializedName("amount")
    var amount: Double? = null
}
