/*
 * Gson reads the response's "data" object into the nested type: a string-to-string bank map plus
 * transaction id.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class BankListResponse(
    @SerializedName("data")
    var bankList: BankList? = null
) {

    /**
     * Inside this class, this name shadows the top-level BankList.
     */
    inner class BankList(

        @SerializedName("bank_list")
        var bankList: Map<String, String>? = null,

        @SerializedName("TxnId")
        var txnId: String? = null


    )
}
