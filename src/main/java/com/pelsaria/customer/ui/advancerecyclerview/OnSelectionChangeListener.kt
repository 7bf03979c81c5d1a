package com.pelsaria.customer.ui.advancerecyclerview

/**
 * Told by AbstractSelectableAdapter whenever an item becomes selected or stops being selected.
 */
interface OnSelectionChangeListener<T> {
    fun onSelectionChange(t: T, isSelected: Boolean)
}
