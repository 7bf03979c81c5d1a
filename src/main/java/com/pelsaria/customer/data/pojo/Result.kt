/*
 * Holds a first name, last name and profile image value as nullable Strings, each null when its
 * JSON key is absent.
 */
package com.pelsaria.customer.data.pojo

import com.google.gson.annotations.SerializedName

data class Result(

	@field:SerializedName("first_name")
	var firstName: String? = null,

	@field:SerializedName("last_name")
	var lastName: String? = null,

	@field:SerializedName("profile_image")
	var profileImage: String? = null
)
