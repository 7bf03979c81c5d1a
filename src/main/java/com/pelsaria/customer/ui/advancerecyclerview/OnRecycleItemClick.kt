package com.pelsaria.customer.ui.advancerecyclerview

import android.view.View

/**
 * A tap inside a row, with the row's item and the view that was tapped (the row itself or one of
 * its buttons).
 */
interface OnRecycleItemClick<T> {
    fun onClick(t: T, view: View)
}
