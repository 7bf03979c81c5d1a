package com.pelsaria.customer.ui.advancerecyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder for AdvanceRecycleViewAdapter. It listens to taps on the whole row; subclasses
 * register it on their buttons too and override onClick, calling super first.
 */
open class BaseHolder<T>(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    init {
        view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
    }
}
