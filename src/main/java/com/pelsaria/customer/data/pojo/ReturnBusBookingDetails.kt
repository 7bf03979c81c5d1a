package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * bus/booking_details read for a return trip: one entry per leg, plus the promo discount of the
 * whole booking. Every value arrives as a string (ids, seat counts and money included), so
 * callers compare ids with the booking id they hold and parse amounts before arithmetic. The two
 * leg types carry the same JSON keys; only the Kotlin name of the drop-off point differs
 * (dropoffPoint on the onward leg, dropOffPoint on the return leg), as their callers read them.
 */
data class ReturnBusBookingDetails(
    @SerializedName("onward_details")
    var onwardDetails: OnwardDetails? = null,
    @SerializedName("return_details")
    var returnDetails: ReturnDetails? = null,
    @SerializedName("promocode_discount")
    var promocodeDiscount: String? = null
) {

    /**
     * The outbound leg.
     */
    data class OnwardDetails(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("bus_id")
        var busId: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("rating")
        var rating: String? = null,
        @SerializedName("booking_date")
        var bookingDate: String? = null,
        @SerializedName("start_time")
        var startTime: String? = null,
        @SerializedName("end_time")
        var endTime: String? = null,
        @SerializedName("station_from")
        var stationFrom: String? = null,
        @SerializedName("station_to")
        var stationTo: String? = null,
        @SerializedName("boarding_point")
        var boardingPoint: String? = null,
        @SerializedName("boarding_time")
        var boardingTime: String? = null,
        @SerializedName("dropoff_point")
        var dropoffPoint: String? = null,
        @SerializedName("dropoff_time")
        var dropoffTime: String? = null,
        @SerializedName("selected_seat")
        var selectedSeat: String? = null,
        @SerializedName("total_seat")
        var totalSeat: String? = null,
        @SerializedName("passenger_details")
        var passengerDetails: String? = null,
        @SerializedName("duration")
        var duration: String? = null,
        @SerializedName("distance")
        var distance: String? = null,
        @SerializedName("payment_type")
        var paymentType: String? = null,
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("service_tax")
        var serviceTax: String? = null,
        @SerializedName("final_amount")
        var finalAmount: String? = null,
        @SerializedName("ticket_qr_code")
        var ticketQRCode: String? = null,
        @SerializedName("cancel_tickets")
        var cancelTicket: String? = null
    )

    /**
     * The way back.
     */
    data class ReturnDetails(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("bus_id")
        var busId: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("rating")
        var rating: String? = null,
        @SerializedName("booking_date")
        var bookingDate: String? = null,
        @SerializedName("start_time")
        var startTime: String? = null,
        @SerializedName("end_time")
        var endTime: String? = null,
        @SerializedName("station_from")
        var stationFrom: String? = null,
        @SerializedName("station_to")
        var stationTo: String? = null,
        @SerializedName("boarding_point")
        var boardingPoint: String? = null,
        @SerializedName("boarding_time")
        var boardingTime: String? = null,
        @SerializedName("dropoff_point")
        var dropOffPoint: String? = null,
        @SerializedName("dropoff_time")
        var dropoffTime: String? = null,
        @SerializedName("selected_seat")
        var selectedSeat: String? = null,
        @SerializedName("total_seat")
        var totalSeat: String? = null,
        @SerializedName("passenger_details")
        var passengerDetails: String? = null,
        @SerializedName("duration")
        var duration: String? = null,
        @SerializedName("distance")
        var distance: String? = null,
        @SerializedName("payment_type")
        var paymentType: String? = null,
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("service_tax")
        var serviceTax: String? = null,
        @SerializedName("final_amount")
        var finalAmount: String? = null,
        @SerializedName("ticket_qr_code")
        var ticketQRCode: String? = null,
        @SerializedName("cancel_tickets")
        var cancelTicket: String? = null
    )
}
