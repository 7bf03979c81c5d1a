/*
 * Handles item selections by doing nothing in both callbacks, for lists whose taps need no
 * response.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.view.View
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

class EmptyItemSelectListener: OnRecyclerViewItemSelect {
    override fun onItemSelect(view: View, position: Int) = Unit

    override fun onUpperItemSelect(view: View, position: Int) = Unit
}
