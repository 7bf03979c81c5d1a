package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * One review of a driver from customer_ride/rate_and_review: the stars given, the optional text,
 * when it was written (ISO UTC with milliseconds) and the customer who wrote it.
 */
data class RateReview(
    @SerializedName("rate")
    var rate: Float? = null,
    @SerializedName("review")
    var review: String? = null,
    @SerializedName("insertdate")
    var insertdate: String? = null,
    @SerializedName("user_data")
    var userData: User? = null
)
