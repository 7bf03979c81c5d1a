/*
 * Holds a single transaction id read from the JSON key TxnId, matched case-sensitively.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class Data(
  @SerializedName("TxnId")
var txnId: String? = null
)
