package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * One row of event/booked_event_list. The upcoming list reads the pictures from "event_images",
 * the completed list from "images"; both hold the event's Image entries. ratings is mutable so
 * the completed list can show a rating right after the user submits it.
 */
data class BookedEvent(
    @SerializedName("booking_id")
    var bookingId: String? = null,
    @SerializedName("event_id")
    var eventId: String? = null,
    @SerializedName("event_name")
    var eventName: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("start_time")
    var startTime: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("images")
    var images: List<Image>? = null,
    @SerializedName("event_images")
    var eventImages: List<Image>? = null,
    @SerializedName("ratings")
    var ratings: Float? = null
)
