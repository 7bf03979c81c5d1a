/*
 * Shows a paged list of reviews for one driver, with an empty-list label when the first page
 * brings nothing. onCreate registers the review observer, bindData builds the adapter and scroll
 * listener and then requests page 1, and later pages are requested by the scroll listener. Each
 * response either appends reviews to the adapter or decides whether the empty label is shown.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RateReview
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.ReviewsListAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener

class DriverRateReviewFragment : BaseFragment() {
    companion object {
        const val DRIVER_ID = "driverId"

        fun createBundle(driverId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(DRIVER_ID, driverId)
            return bundle
        }
    }

    /**
     * Read from the fragment arguments on each access; null when no arguments were set.
     */
    private val driverId
        get() = arguments?.getString(DRIVER_ID, "")

    private lateinit var reviewsListAdapter: ReviewsListAdapter
    private var reviewList: ArrayList<RateReview>? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null

    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun createLayout(): Int = R.layout.home_driver_rate_review_fragment

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any response hides the loader. Code 1 hides the empty label and appends the page; code 2
        // shows the label only when no reviews are loaded yet; other codes show the message.
        homeViewModel.driverRateReviewLiveData.observe(this) {
            hideLoader()
            when (it.responseCode) {
                1 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList).hideView()
                    reviewsListAdapter.run {
                        list.addAll(it.data!!)
                        notifyDataSetChanged()
                    }
                }
                2 -> {
                    if (reviewsListAdapter.list.isEmpty()) requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList).showView()
                }
                else -> showMessage(it.message)
            }
        }
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle("Rate & Review")

        // Sets the lateinit adapter, so it has to come before getReviewList or the observer would
        // fail reading it.
        initViewObject()

        getReviewList(1)
    }

    private fun initViewObject() {
        reviewList = ArrayList()
        reviewsListAdapter = ReviewsListAdapter(reviewList!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewRateReview).adapter = reviewsListAdapter
        // onLoadMore passes its page number to getReviewList; the layout manager has to be a
        // LinearLayoutManager for this cast to succeed.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(requireView().findViewById<RecyclerView>(R.id.recyclerViewRateReview).layoutManager as LinearLayoutManager, 1) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getReviewList(page)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewRateReview).addOnScrollListener(endlessRecyclerViewScrollListener!!)
    }

    fun getReviewList(pageNumber: Int) {
        // Only the first page shows the loader, so later scroll-triggered pages load without
        // blocking the screen; the observer hides it on any response.
        if (pageNumber == 1) showLoader()
        homeViewModel.driverRateReview(Parameter().apply {
            page = pageNumber
            id = this@DriverRateReviewFragment.driverId
            userType = "Driver"
        })
    }
}
