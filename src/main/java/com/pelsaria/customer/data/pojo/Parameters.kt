/*
 * Carries a page number that Gson serializes as "page"; it is null by default.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

class Parameters {
    @SerializedName("page")
    var page: Int? = null
}
