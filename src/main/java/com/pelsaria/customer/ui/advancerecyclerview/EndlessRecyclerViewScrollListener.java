package com.pelsaria.customer.ui.advancerecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once the user scrolls within visibleThreshold items of the end, then waits for
 * the item count to grow before it can fire again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 1;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 1;

    /**
     * Stays -1 for the grid constructors, so onScrolled reads dy for them.
     */
    private int orientation = -1;
    private boolean isReverse = false;
    public RecyclerView.LayoutManager mLayoutManager;


    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        // The threshold counts items, so it is scaled by span count: 5 items × 3 spans = 15 items,
        // about five rows in reserve.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        orientation = layoutManager.getOrientation();
    }

    /**
     * Only this constructor picks up the layout's reverse flag; the others rely on setReverse.
     */
    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, int startPage) {
        this.mLayoutManager = layoutManager;
        orientation = layoutManager.getOrientation();
        currentPage = startPage;
        isReverse = layoutManager.getReverseLayout();
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager, int startPage) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
        currentPage = startPage;
    }

    public EndlessRecyclerViewScrollListener setReverse(boolean reverse) {
        this.isReverse = reverse;
        return this;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        setPreviousTotalItemCount();
    }

    public void setPreviousTotalItemCount() {
        // With the baseline at 1, an empty list on the next scroll counts as a shrink and resets
        // the page, and any count above 1 ends a pending load.
        this.previousTotalItemCount = 1;
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int c = dy;
        if (orientation == LinearLayoutManager.HORIZONTAL)
            c = dx;

        // Only movement toward the end of the list counts; in a reversed layout that is a negative
        // delta.
        boolean condition = isReverse ? c < 0 : c > 0;
        if (condition) {
            int lastVisibleItemPosition = 0;
            int totalItemCount = mLayoutManager.getItemCount();
            if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                int[] increments = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
                lastVisibleItemPosition = getLastVisibleItem(increments);
            } else if (mLayoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            } else if (mLayoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            }

             // A smaller count than last time means the data was replaced, so paging restarts from
             // the starting index.
             if (totalItemCount < previousTotalItemCount) {
                this.currentPage = this.startingPageIndex;
                this.previousTotalItemCount = totalItemCount;
                if (totalItemCount == 0) {
                    this.loading = true;
                }
            }

            // A grown count means the previous load has arrived.
            if (loading && (totalItemCount > previousTotalItemCount)) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
            // Example: last visible 16, threshold 5, total 20 gives 21 > 20, so the next page is
            // requested.
            if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                currentPage++;
                onLoadMore(currentPage, totalItemCount, view);
                // Set after the callback so no second load fires until the count grows.
                loading = true;
            }
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    public void resetState() {
        currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    /**
     * Staggered grids report one last position per span and the largest is used; an empty array
     * gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
}
