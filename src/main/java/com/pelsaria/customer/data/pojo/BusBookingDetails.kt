/*
 * Holds one bus booking as Gson builds it from JSON, with each property tied to a snake_case key
 * by @SerializedName. Every property is a nullable var that defaults to null, so a key missing
 * from the payload leaves null instead of failing. Onward and return legs reuse the nested types
 * of ReturnBusBookingDetails. Per-seat QR entries arrive as a list of the inner QRCode class.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * that Gson can call. Mind the declared types: amount, busId and cancelCharge are Int and baseFare
 * is Double, while money fields such as serviceTax and busEarning are String. A fractional JSON
 * number such as 12.5 under "amount" makes Gson throw instead of rounding.
 */
data class BusBookingDetails(

    @SerializedName("onward_details")
    var onwardDetails: ReturnBusBookingDetails.OnwardDetails? = null,
    @SerializedName("return_details")
    var returnDetails: ReturnBusBookingDetails.ReturnDetails? = null,
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("distance")
    var distance: String? = null,
    @SerializedName("service_tax")
    var serviceTax: String? = null,

    @SerializedName("boarding_point")
    var boardingPoint: String? = null,
    @SerializedName("dropoff_point")
    var dropOffPoint: String? = null,
    @SerializedName("passenger_details")
    var passengerDetails: String? = null,
    @SerializedName("boarding_time")
    var boardingTime: String? = null,
    @SerializedName("dropoff_time")
    var dropOffTime: String? = null,

    @SerializedName("station_from")
    var stationFrom: String? = null,
    @SerializedName("station_to")
    var stationTo: String? = null,
    @SerializedName("start_time")
    var startTime: String? = null,
    @SerializedName("end_time")
    var endTime: String? = null,
    @SerializedName("amount")
    var amount: Int? = null,

    @SerializedName("base_fare")
    var baseFare: Double? = null,
    @SerializedName("book_by")
    var bookBy: String? = null,
    @SerializedName("booking_date")
    var bookingDate: String? = null,
    @SerializedName("bus_earning")
    var busEarning: String? = null,
    @SerializedName("bus_id")
    var busId: Int? = null,

    @SerializedName("bus_number")
    var busNumber: String? = null,
    @SerializedName("bus_owner_percent")
    var busOwnerPercent: String? = null,
    @SerializedName("cancel_by")
    var cancelBy: String? = null,
    @SerializedName("cancel_charge")
    var cancelCharge: Int? = null,
    @SerializedName("cancel_datetime")
    var cancelDatetime: String? = null,

    @SerializedName("card_id")
    var cardId: Int? = null,
    @SerializedName("country_code")
    var countryCode: String? = null,
    @SerializedName("final_amount")
    var finalAmount: Double? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("insertdate")
    var insertdate: String? = null,

    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("owner_earning")
    var ownerEarning: String? = null,
    @SerializedName("payment_status")
    var paymentStatus: String? = null,
    @SerializedName("payment_type")
    var paymentType: String? = null,

    @SerializedName("promocode")
    var promocode: String? = null,
    @SerializedName("promocode_discount")
    var promocodeDiscount: String? = null,
    @SerializedName("promocode_type")
    var promocodeType: String? = null,
    @SerializedName("rating")
    var rating: String? = null,
    @SerializedName("reason")
    var reason: String? = null,

    @SerializedName("route_id")
    var routeId: Int? = null,

    @SerializedName("selected_seat")
    var selectedSeat: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("total_seat")
    var totalSeat: Int? = null,
    @SerializedName("transaction_id")
    var transactionId: String? = null,
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("updatetime")
    var updatetime: String? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("ticket_qr_code")
    var ticketQRCode: String? = null,
    @SerializedName("ticket")
    var ticket: String? = null,
    @SerializedName("qr_code_data")
    var qrCodeData: List<QRCode>? = null,

    @SerializedName("cancel_tickets")
    var cancelTicket: String? = null

){

    // Being inner, each instance keeps a reference to an enclosing BusBookingDetails, so Kotlin
    // code can only create one through an existing booking instance.
    inner class QRCode{
        @SerializedName("cid_passport_number")
        var cidPassportNumber: String? = null
        /**
         * This "name" key is read inside each qr_code_data element, separate from the
         * booking-level name property that uses the same key on the outer object.
         */
        @SerializedName("name")
        var name: String? = null
        /**
         * Kept exactly as the string in the payload; nothing in this class parses or validates it.
         */
        @SerializedName("qr_code")
        var qrCode: String? = null
        /**
         * Declared String, unlike the Int ids on the booking, and Gson's string reading also
         * accepts a bare JSON number here.
         */
        @SerializedName("seat_id")
        var seatId: String? = null
    }
}
