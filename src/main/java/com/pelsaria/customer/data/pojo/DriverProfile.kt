/*
 * Gson fills this all-nullable model from a JSON object by matching each @SerializedName key, and
 * fills the three nested classes the same way from their sub-objects. A key that is missing or
 * JSON null leaves its field null, so every read needs a null check. @Expose only matters when the
 * Gson instance is built to exclude fields without it; every field here carries it.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson builds this through the default no-arg constructor and then sets fields reflectively, so
 * each field needs a default value (here null) and stays mutable.
 */
class DriverProfile {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("first_name")
    @Expose
    var firstName: String? = null

    @SerializedName("last_name")
    @Expose
    var lastName: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("profile_image")
    @Expose
    var profileImage: String? = null

    @SerializedName("login")
    @Expose
    var login: String? = null

    @SerializedName("password")
    @Expose
    var password: String? = null

    /**
     * Numeric fields are boxed nullable types; a JSON value that Gson cannot read as the declared
     * type, such as text for an Int, makes the whole parse fail rather than only this field.
     */
    @SerializedName("total_trip")
    @Expose
    var totalTrip: Int? = null

    @SerializedName("total_earning")
    @Expose
    var totalEarning: Double? = null

    @SerializedName("rating")
    @Expose
    var rating: Double? = null

    @SerializedName("car_id")
    @Expose
    var carId: Int? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    /**
     * Coordinates come as strings, so callers must convert them to numbers themselves and handle
     * null or unparsable text.
     */
    @SerializedName("latitude")
    @Expose
    var latitude: String? = null

    @SerializedName("longitude")
    @Expose
    var longitude: String? = null

    @SerializedName("country_code")
    @Expose
    var countryCode: String? = null

    /**
     * These flag and status values are kept as the raw server strings; any check against them must
     * match the exact text the server sends.
     */
    @SerializedName("is_service")
    @Expose
    var isService: String? = null

    @SerializedName("is_free")
    @Expose
    var isFree: String? = null

    @SerializedName("wallet")
    @Expose
    var wallet: Double? = null

    @SerializedName("wallet_status")
    @Expose
    var walletStatus: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("number_plate")
    @Expose
    var numberPlate: String? = null

    @SerializedName("doc_verified")
    @Expose
    var docVerified: String? = null

    @SerializedName("insertdate")
    @Expose
    var insertdate: String? = null

    @SerializedName("updatetime")
    @Expose
    var updatetime: String? = null

    @SerializedName("forgotpwd_token")
    @Expose
    var forgotpwdToken: String? = null

    @SerializedName("forgotpwd_date")
    @Expose
    var forgotpwdDate: String? = null

    @SerializedName("changepw_date")
    @Expose
    var changepwDate: String? = null

    @SerializedName("notifying_on")
    @Expose
    var notifyingOn: String? = null

    @SerializedName("last_login")
    @Expose
    var lastLogin: String? = null

    @SerializedName("gender")
    @Expose
    var gender: String? = null

    /**
     * Each nested object stays null if its key is absent, so reading vehicle, bank or document
     * data needs a safe call first.
     */
    @SerializedName("vehicle_details")
    @Expose
    var vehicleDetails: VehicleDetails? = null

    @SerializedName("bank_details")
    @Expose
    var bankDetails: BankDetails? = null

    @SerializedName("documents")
    @Expose
    var documents: Documents? = null

    /**
     * Fare values mostly use Double, but ratePerMin and waitingMin are Int, so a fractional number
     * for those keys fails the parse.
     */
    class VehicleDetails {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("capacity")
        @Expose
        var capacity: Int? = null

        @SerializedName("car_type")
        @Expose
        var carType: String? = null

        @SerializedName("car_make")
        @Expose
        var carMake: String? = null

        @SerializedName("car_model")
        @Expose
        var carModel: String? = null

        @SerializedName("image")
        @Expose
        var image: String? = null

        @SerializedName("rate_per_km")
        @Expose
        var ratePerKm: Double? = null

        @SerializedName("minimum_km")
        @Expose
        var minimumKm: Double? = null

        @SerializedName("night_rate")
        @Expose
        var nightRate: String? = null

        @SerializedName("rate_per_min")
        @Expose
        var ratePerMin: Int? = null

        @SerializedName("minimum_base_fare")
        @Expose
        var minimumBaseFare: Double? = null

        @SerializedName("base_fare")
        @Expose
        var baseFare: Double? = null

        @SerializedName("cancellation_charge")
        @Expose
        var cancellationCharge: Double? = null

        @SerializedName("waiting_min")
        @Expose
        var waitingMin: Int? = null

        @SerializedName("insertdate")
        @Expose
        var insertdate: String? = null

        @SerializedName("status")
        @Expose
        var status: String? = null

        @SerializedName("car_order")
        @Expose
        var carOrder: Int? = null

        @SerializedName("country_id")
        @Expose
        var countryId: Int? = null
    }

    /**
     * Account, SWIFT and routing numbers are strings, so whatever characters the server sends,
     * leading zeros included, are kept as they are.
     */
    class BankDetails {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

        @SerializedName("bank_name")
        @Expose
        var bankName: String? = null

        @SerializedName("account_holder_name")
        @Expose
        var accountHolderName: String? = null

        @SerializedName("account_number")
        @Expose
        var accountNumber: String? = null

        @SerializedName("swift_code")
        @Expose
        var swiftCode: String? = null

        @SerializedName("routing_number")
        @Expose
        var routingNumber: String? = null

        @SerializedName("insertdate")
        @Expose
        var insertdate: String? = null

        @SerializedName("updatetime")
        @Expose
        var updatetime: String? = null
    }

    /**
     * The two document fields hold whatever string the server returns for each document; nothing
     * here checks or loads them.
     */
    class Documents {
        @SerializedName("driver_id")
        @Expose
        var driverId: Int? = null

        @SerializedName("vehicle_registration")
        @Expose
        var vehicleRegistration: String? = null

        @SerializedName("driving_license")
        @Expose
        var drivingLicense: String? = null
    }
}
