/*
 * Wraps the object under the JSON key data, which Gson parses.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class TxnId(
    @SerializedName("data")
    var data: com.pelsaria.customer.data.pojo.Data? = null
)
