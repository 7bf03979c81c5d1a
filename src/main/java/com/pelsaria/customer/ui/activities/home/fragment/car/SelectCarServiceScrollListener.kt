/*
 * Feeds endless-scroll page requests to SelectCarServiceFragment, and skips any request while the
 * fragment reports it is loading.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener

/**
 * The layout manager must be a LinearLayoutManager, or this cast fails at construction.
 */
class SelectCarServiceScrollListener(private val fragment: SelectCarServiceFragment, layoutManager: RecyclerView.LayoutManager?, visibleThreshold: Int): EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager,visibleThreshold) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        if(!fragment.isLoading) {
            fragment.page = page
            fragment.getSaveLocation(page)
        }
    }
}
