/*
 * Watches a RecyclerView's scrolling and asks the subclass for the next page once the last visible
 * item comes within a threshold of the end of the list. A constructor captures the layout manager,
 * its orientation and a threshold scaled by span count, and onScrolled reads the item count and
 * last visible position on each forward scroll. The loading flag and previousTotalItemCount carry
 * state between calls: a request sets loading, and a later scroll that sees more items clears it,
 * so a new request waits for the list to grow. resetState restarts paging at page 1.
 */
package com.pelsaria.customer.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

@Suppress("unused")
abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    private var previousTotalItemCount = 0

    /**
     * Items from the end at which loading starts; the grid constructors multiply it by span count,
     * e.g. 5 × 3 spans = 15.
     */
    private var visibleThreshold = 5
    var currentPage = 1
    /**
     * Starts true so that the first scroll that sees items only records their count as the
     * baseline.
     */
    private var loading = true
    private val startingPageIndex = 1
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    // -1 until a linear layout manager supplies its orientation; anything but horizontal scrolls on dy
    private var orientation = -1

    constructor(layoutManager: GridLayoutManager) : super() {
        mLayoutManager = layoutManager
        orientation = layoutManager.orientation
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager) : super() {
        mLayoutManager = layoutManager
        orientation = layoutManager.orientation
    }

    constructor(layoutManager: LinearLayoutManager, page: Int) : super() {
        mLayoutManager = layoutManager
        orientation = layoutManager.orientation
        this.currentPage = page
    }

    /**
     * Orientation stays -1 here, so onScrolled measures dy even for a horizontal staggered grid.
     */
    constructor(layoutManager: StaggeredGridLayoutManager) : super() {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    /**
     * Returns the largest of the per-span last positions, e.g. [7, 9, 8] gives 9; an empty array
     * gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Only forward scrolls along the list's axis count; a zero or negative delta does nothing.
        val last = if (orientation == RecyclerView.HORIZONTAL) dx else dy
        if (last <= 0) {
            // ignore
        } else {
            val totalItemCount = mLayoutManager!!.itemCount
            val lastVisibleItemPosition = if (mLayoutManager is StaggeredGridLayoutManager) {
                val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager)
                        .findLastVisibleItemPositions(null)
                getLastVisibleItem(lastVisibleItemPositions)
            } else if (mLayoutManager is GridLayoutManager) {
                (mLayoutManager as GridLayoutManager)
                        .findLastVisibleItemPosition()
            } else if (mLayoutManager is LinearLayoutManager) {
                (mLayoutManager as LinearLayoutManager)
                        .findLastVisibleItemPosition()
            } else {
                // Any other layout manager reports position 0.
                0
            }
            // A smaller count means the data was replaced or cleared, so paging restarts; with
            // zero items loading is set again so the next nonempty count becomes the new baseline.
            if (totalItemCount < previousTotalItemCount) {
                currentPage = startingPageIndex
                previousTotalItemCount = totalItemCount
                if (totalItemCount == 0) {
                    loading = true
                }
            }

            // The awaited page has arrived once the count rises above the baseline.
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false
                previousTotalItemCount = totalItemCount
            }

            // E.g. threshold 5, 20 items, last visible 16: 21 > 20, so page 2 is requested and
            // loading blocks repeats until the count grows.
            if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
                currentPage++
                onLoadMore(currentPage, totalItemCount, view)
                loading = true
            }
        }
    }

    /**
     * Receives the already incremented page and the item count before the new items arrive.
     */
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    /**
     * Call when the adapter gets different data so that paging starts again from page 1.
     */
    fun resetState() {
        this.currentPage = startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    companion object {
        private const val TAG = "EndlessRecyclerViewScrollListener"
    }
}
