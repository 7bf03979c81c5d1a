package com.pelsaria.customer.ui.activities.interfaces

import android.view.View

/**
 * Row taps from a list adapter, reported with the tapped view and the adapter position.
 */
interface OnRecyclerViewItemSelect {
    fun onItemSelect(view: View, position: Int)

    /**
     * Taps on the upper deck of a bus seat map. Only screens with such a map override it.
     */
    fun onUpperItemSelect(view: View, position: Int) {}
}
