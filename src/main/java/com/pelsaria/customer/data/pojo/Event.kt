/*
 * Holds one event decoded by Gson from JSON, with each property bound to its snake_case key
 * through @SerializedName. The images list is read from either the "images" or the "event_images"
 * key. Gallery images, the user's booking details and commission data sit beside the core event
 * fields.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable var that defaults to null, so a payload that omits a key leaves that
 * property null. Numeric-looking values such as amount, tax, latitude, longitude and isFavourite
 * are kept as strings, so callers must parse them.
 */
data class Event(
    @SerializedName("about_event")
    var aboutEvent: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("day")
    var day: String? = null,
    @SerializedName("distance")
    var distance: String? = null,
    @SerializedName("end_time")
    var endTime: String? = null,
    @SerializedName("event_category_id")
    var eventCategoryId: String? = null,
    @SerializedName("event_name")
    var eventName: String? = null,
    @SerializedName("event_status")
    var eventStatus: String? = null,
    @SerializedName("category_name")
    var categoryName: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName(value = "images", alternate = ["event_images"])
    var images: List<Image>? = null,
    @SerializedName("gallery_images")
    var galleryImages: List<Image>? = null,
    @SerializedName("total_gallery_images")
    var totalGalleryImages: String? = null,
    @SerializedName("insertdate")
    var insertdate: String? = null,
    @SerializedName("is_favourite")
    var isFavourite: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("organizer_image")
    var organizerImage: String? = null,
    @SerializedName("organizer_name")
    var organizerName: String? = null,
    @SerializedName("organizer_type")
    var organizerType: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("start_time")
    var startTime: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("tax")
    var tax: String? = null,
    @SerializedName("updatedate")
    var updatedate: String? = null,
    @SerializedName("booked_user_details")
    var bookedUserDetail: BookedUserDetail? = null,
    @SerializedName("commission_from")
    var commissionFrom: String? = null,
    @SerializedName("commission")
    var commission: String? = null
)
