/*
 * Holds one booked event's details as Gson reads them from JSON, binding each snake_case key to a
 * nullable Kotlin property through its SerializedName annotation.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class BookedEventDetails(

	@field:SerializedName("about_event")
	var aboutEvent: String? = null,

	@field:SerializedName("address")
	var address: String? = null,

	@field:SerializedName("amount")
	var amount: Double? = null,

	@field:SerializedName("available_seats")
	var availableSeats: String? = null,

	@field:SerializedName("booking_date")
	var bookingDate: String? = null,

	@field:SerializedName("booking_status")
	var bookingStatus: String? = null,

	@field:SerializedName("capacity")
	var capacity: String? = null,

	@field:SerializedName("country_code")
	var countryCode: String? = null,

	@field:SerializedName("day")
	var day: String? = null,

	@field:SerializedName("email")
	var email: String? = null,

	@field:SerializedName("end_time")
	var endTime: String? = null,

	@field:SerializedName("event_category_id")
	var eventCategoryId: String? = null,

	@field:SerializedName("event_id")
	var eventId: String? = null,

	@field:SerializedName("event_name")
	var eventName: String? = null,

	@field:SerializedName("event_status")
	var eventStatus: String? = null,

	@field:SerializedName("final_amount")
	var finalAmount: Double? = null,

	@field:SerializedName("insertdate")
	var insertdate: String? = null,

	@field:SerializedName("latitude")
	var latitude: String? = null,

	@field:SerializedName("longitude")
	var longitude: String? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("organizer_image")
	var organizerImage: String? = null,

	@field:SerializedName("organizer_name")
	var organizerName: String? = null,

	@field:SerializedName("organizer_type")
	var organizerType: String? = null,

	@field:SerializedName("payment_status")
	var paymentStatus: String? = null,

	@field:SerializedName("payment_type")
	var paymentType: String? = null,

	@field:SerializedName("phone_number")
	var phoneNumber: String? = null,

	@field:SerializedName("qr_codes")
	var qrCodes: List<QrCode?>? = null,

	@field:SerializedName("start_date")
	var startDate: String? = null,

	@field:SerializedName("start_time")
	var startTime: String? = null,

	@field:SerializedName("status")
	var status: String? = null,

	@field:SerializedName("tax")
	var tax: Double? = null,

	@field:SerializedName("total_seats")
	var totalSeats: String? = null,

	@field:SerializedName("transaction_id")
	var transactionId: String? = null,

	@field:SerializedName("updatedate")
	var updatedate: String? = null,

	@field:SerializedName("user_id")
	var userId: String? = null
)
