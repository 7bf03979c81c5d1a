package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * Answer of event/download_ticket: where the ticket PDF can be downloaded from.
 */
data class EventPdf(
    @SerializedName("url")
    var url: String? = null
)
