/*
 * Holds one file record that Gson parses from JSON. Every field is a nullable string, so absent
 * keys stay null, and as a data class it compares equal by all seven fields.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("event_id")
    var eventId: String? = null,
    @SerializedName("file_name")
    var fileName: String? = null,
    @SerializedName("file_type")
    var fileType: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("insertdate")
    var insertdate: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("updatedate")
    var updatedate: String? = null
)
