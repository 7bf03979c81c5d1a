/*
 * Maps a JSON object whose keys are the numeric strings 1010 through 1060 onto six nullable String
 * properties.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class RMABankList(

	@field:SerializedName("1010")
	var x1010: String? = null,

	@field:SerializedName("1020")
	var x1020: String? = null,

	@field:SerializedName("1030")
	var x1030: String? = null,

	@field:SerializedName("1040")
	var x1040: String? = null,

	@field:SerializedName("1050")
	var x1050: String? = null,

	@field:SerializedName("1060")
	var x1060: String? = null
)
