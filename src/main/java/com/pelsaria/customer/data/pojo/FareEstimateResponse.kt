/*
 * Holds a fare estimate that Gson reads from JSON: distance, time, the base amount, route details
 * and rate details. The computed properties turn the stateTax and blackcarFundCharge percentages
 * into money amounts of amount and add them up in mixTotalValue. Each of these returns null when
 * amount is absent.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FareEstimateResponse {
    @SerializedName("total_distance")
    @Expose
    val totalDistance: Float? = null

    @SerializedName("total_time")
    @Expose
    val totalTime: Double? = null

    @SerializedName("amount")
    @Expose
    val amount: Double? = null

    @SerializedName("night_fare")
    @Expose
    val nightFare: Double? = null

    @SerializedName("ride_details")
    @Expose
    val rideDetails: RideDetails? = null

    @SerializedName("fare_details")
    @Expose
    val fareDetails: FareDetails? = null

    @SerializedName("state_tax")
    @Expose
    var stateTax: Double? = null

    @SerializedName("blackcar_fund_charge")
    @Expose
    var blackcarFundCharge: Double? = null

    /**
     * This is a percentage of amount, and a missing stateTax counts as 0. With amount 50 and
     * stateTax 8 it gives 50 * 8 / 100 = 4.0.
     */
    val stateTaxValue: Double?
        get() {
            if (amount == null)
                return null

            return amount * (stateTax ?: 0.0) / 100
        }

    /**
     * Uses the same percentage rule as stateTaxValue, applied to blackcarFundCharge.
     */
    val blackCarFundValue: Double?
        get() {
            if (amount == null)
                return null

            return amount * (blackcarFundCharge ?: 0.0) / 100
        }

    /**
     * Adds amount and both percentage amounts. For example, amount 50, stateTax 8 and
     * blackcarFundCharge 2 give 50 + 1 + 4 = 55.0.
     */
    val mixTotalValue: Double?
        get() {
            if (amount == null) {
                return null
            }

            val carFundCharge = blackCarFundValue
            var total = amount

            // blackCarFundValue is null only when amount is null, which was ruled out above, so
            // both charges are added here.
            if (carFundCharge != null) {
                val stateTax: Double = stateTaxValue ?: 0.0
                total+= carFundCharge+stateTax
            }

            return total
        }

    inner class RideDetails {
        @SerializedName("pickup_address")
        @Expose
        var pickupAddress: String? = null

        @SerializedName("pickup_latitude")
        @Expose
        var pickupLatitude: String? = null

        @SerializedName("pickup_longitude")
        @Expose
        var pickupLongitude: String? = null

        @SerializedName("dropoff_address")
        @Expose
        var dropoffAddress: String? = null

        @SerializedName("dropoff_latitude")
        @Expose
        var dropoffLatitude: String? = null

        @SerializedName("dropoff_longitude")
        @Expose
        var dropoffLongitude: String? = null
    }

    /**
     * Holds the rates nested under fare_details; nightRate arrives as a string while the others
     * are numbers.
     */
    inner class FareDetails {
        @SerializedName("base_fare")
        @Expose
        var baseFare: Double? = null

        @SerializedName("minimum_base_fare")
        @Expose
        var minimumBaseFare: Double? = null

        @SerializedName("minimum_km")
        @Expose
        var minimumKm: Double? = null

        @SerializedName("rate_per_km")
        @Expose
        var ratePerKm: Double? = null

        @SerializedName("rate_per_min")
        @Expose
        var ratePerMin: Double? = null

        @SerializedName("night_rate")
        @Expose
        var nightRate: String? = null
    }

}
