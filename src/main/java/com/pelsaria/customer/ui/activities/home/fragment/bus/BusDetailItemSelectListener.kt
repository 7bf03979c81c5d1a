/*
 * Raises a BusDetailFragment's pickup and drop-off flags whenever a list item is selected.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.view.View
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

class BusDetailItemSelectListener(private val fragment: BusDetailFragment): OnRecyclerViewItemSelect {
    /**
     * Both callbacks set the same two flags and ignore view and position; nothing here ever clears
     * them.
     */
    override fun onItemSelect(view: View, position: Int) {
        fragment.isAnyPickUpSelected = true
        fragment.isAnyDropOffPointSelected = true
    }

    override fun onUpperItemSelect(view: View, position: Int) {
        fragment.isAnyPickUpSelected = true
        fragment.isAnyDropOffPointSelected = true
    }
}
