package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One wallet transaction inside WalletHistoryData. status "Credited" is a cash reward; any other
 * value is a transfer to the bank. insertdate is ISO UTC with milliseconds.
 */
class WalletHistory {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("insertdate")
    @Expose
    var insertdate: String? = null
}
