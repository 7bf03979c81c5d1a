/*
 * Pairs a category label with a mutable isSelected flag, which starts unselected, to satisfy
 * AbstractSelectableAdapter.Selectable.
 */
package com.pelsaria.customer.data.pojo

import com.pelsaria.customer.ui.advancerecyclerview.AbstractSelectableAdapter

class EventCategory(
    val category: String,
    override var isSelected: Boolean = false
) : AbstractSelectableAdapter.Selectable
