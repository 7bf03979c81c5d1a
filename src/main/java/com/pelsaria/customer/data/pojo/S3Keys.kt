/*
 * Holds storage settings and URLs that Gson reads from JSON. Each property maps to the
 * case-sensitive key in its @SerializedName, and these keys mix upper and lower case. A property
 * stays null when its key is absent.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class S3Keys {

    @Expose
    @SerializedName("bucket")
    var bucket: String? = null

    @Expose
    @SerializedName("ANDROID_BROWSER_KEY_CUSTOMER")
    var androidBrowserKeyCustomer: String? = null

    @Expose
    @SerializedName("region")
    var region: String? = null

    @Expose
    @SerializedName("access_key")
    var accessKey: String? = null

    @Expose
    @SerializedName("secret_key")
    var secretKey: String? = null

    @Expose
    @SerializedName("EVENT_TICKET_URL")
    var eventTicketURL: String? = null

    @Expose
    @SerializedName("BUS_TICKET_URL")
    var busTicketURL: String? = null

    @Expose
    @SerializedName("EVENT_SHARE_URL")
    var eventShareUrl: String? = null
}
