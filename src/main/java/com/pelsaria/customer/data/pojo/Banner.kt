package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * An offer banner from customer/banner_list. Width and height are the image's pixel size, sent as
 * strings; OffersAdapter parses them to keep the banner's aspect ratio. link is opened in the
 * browser on a tap ("http://" is added when it has no scheme); "#" or "" means no link.
 */
data class Banner(
    @SerializedName("banner_image")
    var bannerImage: String? = null,
    @SerializedName("width")
    var width: String? = null,
    @SerializedName("height")
    var height: String? = null,
    @SerializedName("link")
    var link: String? = null
)
