package com.pelsaria.customer.ui.advancerecyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of an AbstractSelectableAdapter; select() selects this row's item there.
 */
open class SelectableViewHolder<T : AbstractSelectableAdapter.Selectable>(
    view: View,
    private val adapter: AbstractSelectableAdapter<*, T>
) : BaseHolder<T>(view) {

    fun select() {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.select(position)
        }
    }
}
