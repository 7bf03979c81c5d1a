/*
 * Holds a parsed wallet balance and history list; the fields are var, so callers may reassign them
 * after parsing.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WalletHistoryData {

    @SerializedName("walletamount")
    @Expose
    var walletamount: Double? = null

    @SerializedName("wallethistory")
    @Expose
    var wallethistory: List<WalletHistory>? = null

}
