/*
 * Gson fills a list of Result entries and a total booked-user count from JSON.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class BookedUserDetail(
    @SerializedName("result")
    var result: List<Result>? = null,
    @SerializedName("total_booked_users")
    var totalBookedUsers: Long? = null
)
