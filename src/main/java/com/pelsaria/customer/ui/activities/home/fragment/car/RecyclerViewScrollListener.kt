/*
 * Connects endless-scroll paging to SearchLocationFragment: when more rows are wanted, it records
 * the page on the fragment and asks the fragment for that page of saved locations.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener

/**
 * The layout manager is cast with as, so the RecyclerView must have a LinearLayoutManager.
 */
class RecyclerViewScrollListener(
    private val fragment: SearchLocationFragment,
    layoutManager: RecyclerView.LayoutManager?,
    currentPage:Int
) :
    EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager, currentPage) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // Does nothing once the fragment has set isLoading, until its onResume clears it again.
        if (!fragment.isLoading) {
            fragment.page = page
            fragment.getSaveLocation(page)
        }
    }
}
