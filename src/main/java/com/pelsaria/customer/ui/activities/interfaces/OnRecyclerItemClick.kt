package com.pelsaria.customer.ui.activities.interfaces

import android.view.View

/**
 * Row taps reported with the row's item instead of its position.
 */
interface OnRecyclerItemClick<T> {
    fun onItemSelect(view: View, item: T)
}
