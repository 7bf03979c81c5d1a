/*
 * Holds one vehicle entry as Gson parses it from JSON. @SerializedName binds each field to its
 * snake_case key, and @Expose keeps the field even when Gson reads only exposed fields. Every
 * field defaults to null, so a key missing from the response stays null rather than becoming zero
 * or an empty string.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Vehicle {

    /**
     * Fare fields are typed Double, so a whole-number JSON value such as 12 arrives as 12.0.
     */
    @SerializedName("base_fare")
    @Expose
    val baseFare: Double? = null

    @SerializedName("cancellation_charge")
    @Expose
    val cancellationCharge: Double? = null

    @SerializedName("capacity")
    @Expose
    val capacity: Int? = null

    @SerializedName("car_make")
    @Expose
    val carMake: String? = null

    @SerializedName("car_model")
    @Expose
    val carModel: String? = null

    @SerializedName("car_order")
    @Expose
    val carOrder: Int? = null

    @SerializedName("car_type")
    @Expose
    val carType: String? = null

    @SerializedName("country_id")
    @Expose
    val countryId: Int? = null

    @SerializedName("duration")
    @Expose
    val duration: String? = null

    @SerializedName("id")
    @Expose
    val id: Int? = null

    @SerializedName("image")
    @Expose
    val image: String? = null

    @SerializedName("insertdate")
    @Expose
    val insertdate: String? = null

    @SerializedName("minimum_base_fare")
    @Expose
    val minimumBaseFare: Double? = null

    @SerializedName("minimum_km")
    @Expose
    val minimumKm: Double? = null

    @SerializedName("rate_per_km")
    @Expose
    val ratePerKm: Double? = null

    @SerializedName("rate_per_min")
    @Expose
    val ratePerMin: Double? = null

    @SerializedName("status")
    @Expose
    val status: String? = null

    @SerializedName("waiting_min")
    @Expose
    val waitingMin: Int? = null

}
