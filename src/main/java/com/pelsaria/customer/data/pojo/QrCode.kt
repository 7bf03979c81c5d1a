/*
 * Holds one QR code record read from JSON by Gson, matching snake_case keys such as
 * event_booking_id and seat_no.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String that defaults to null, so an absent JSON key leaves null.
 */
data class QrCode(

	@field:SerializedName("event_booking_id")
	var eventBookingId: String? = null,

	@field:SerializedName("id")
	var id: String? = null,

	@field:SerializedName("insertdate")
	var insertdate: String? = null,

	@field:SerializedName("qr_code")
	var qrCode: String? = null,

	@field:SerializedName("seat_no")
	var seatNo: String? = null,

	@field:SerializedName("status")
	var status: String? = null,

	@field:SerializedName("updatedate")
	var updatedate: String? = null
)
