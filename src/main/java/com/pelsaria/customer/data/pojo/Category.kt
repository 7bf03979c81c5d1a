/*
 * Holds one category row from JSON and implements the Selectable contract so a selection adapter
 * can toggle it. isSelected has no SerializedName and starts false.
 */
package com.pelsaria.customer.data.pojo

import com.pelsaria.customer.ui.advancerecyclerview.AbstractSelectableAdapter
import com.google.gson.annotations.SerializedName

data class Category(
  @SerializedName("category_name")
var categoryName: String? = null,
  @SerializedName("id")
var id: String? = null,
  @SerializedName("insertdate")
var insertdate: String? = null,
  @SerializedName("status")
var status: String? = null,
  @SerializedName("updatedate")
var updatedate: String? = null,
    override var isSelected: Boolean = false
) : AbstractSelectableAdapter.Selectable
