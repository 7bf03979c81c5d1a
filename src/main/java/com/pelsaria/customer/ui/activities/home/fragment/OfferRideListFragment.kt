/*
 * Shows a paged list of ride offers that match the search held in the "OFFER_RIDE" argument. The
 * observer is registered in onCreate, and bindData then sets the toolbar, builds the list and
 * requests page 1. Each response passes through that observer, which replaces or extends the
 * shared list depending on currentPage. Scrolling near the end requests later pages through
 * getRideList. Tapping an offer opens OfferRideSummary with both the offer and the original
 * search.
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
import com.pelsaria.customer.data.pojo.OfferRideList
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.SearchOfferRide
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.OfferRideAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.pelsaria.customer.util.Formatter

class OfferRideListFragment : BaseFragment() {

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Read lazily on first use; with no "OFFER_RIDE" argument an empty SearchOfferRide is used, so
     * the request fields below come from its defaults.
     */
    private val offerRideDetails: SearchOfferRide by lazy {
        arguments?.getParcelable("OFFER_RIDE") ?: SearchOfferRide()
    }

    /**
     * The adapter is built over this same list instance, so the observer edits it in place and
     * then notifies the adapter.
     */
    private var offerRideList: ArrayList<OfferRideList>? = null
    private lateinit var offerRideAdapter: OfferRideAdapter

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses offerRideList and the view with !!, so initViewObject must have run before any
        // response is delivered.
        homeViewModel.searchOfferRideLiveData.observe(this, {
            hideLoader()
            when (it.responseCode) {
                1 -> {
                    view!!.findViewById<AppCompatTextView>(R.id.textViewEmptyList)
                            .let { textView ->
                                textView.hideView()
                            }
                    // Page 1 replaces the contents and later pages append. For example, 10 offers
                    // on page 1 and 10 on page 2 leave 20 rows.
                    if (currentPage == 1) {
                        offerRideList!!.clear()
                    }
                    offerRideList!!.addAll(it.data!!)
                    offerRideAdapter.list = offerRideList!!
                    offerRideAdapter.notifyDataSetChanged()
                }
                // Code 2 shows the empty text only for page 1; on a later page the rows already
                // loaded stay and nothing is shown.
                2 -> {
                    if (currentPage == 1) {
                        view!!.findViewById<AppCompatTextView>(R.id.textViewEmptyList)
                                .let { textView ->
                                    textView.showView()
                                    textView.text = it.message
                                }
                    }
                }
                else -> showMessage(it.message)
            }
        })
    }

    override fun bindData() {
        toolbar.apply {
            showToolbar(true)
            showBackButton(true)
            // The title is the search date run through Formatter.format with the same pattern for
            // input and output.
            setToolbarTitle(Formatter.format(offerRideDetails.offerRideDateTime, "yyyy-MM-dd", "yyyy-MM-dd", true).toString())
        }
        initViewObject()
        getRideList(1)
    }

    private fun initViewObject() {
        offerRideList = arrayListOf()
        // The callback receives the tapped offer, which is passed on together with the search so
        // the next screen has both.
        offerRideAdapter = OfferRideAdapter(offerRideList!!) {
            navigator.load(OfferRideSummary::class.java)
                    .setBundle(Bundle().apply {
                        putParcelable("OfferRide", it)
                        putParcelable("OFFER_RIDE", offerRideDetails)
                    })
                    .replace(true)
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerViewDriverList)
                .let { recyclerView ->
                    recyclerView.adapter = offerRideAdapter
                    val layoutManager = view!!.findViewById<RecyclerView>(R.id.recyclerViewDriverList).layoutManager
                    // The RecyclerView's layout manager must be a LinearLayoutManager or this cast
                    // throws; each onLoadMore page number is passed straight to getRideList.
                    endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager, 1) {
                        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                            getRideList(page)
                        }
                    }
                    recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener!!)
                }
    }

    /**
     * currentPage is set before the request so the observer can tell a first page from an appended
     * one; only page 1 shows the loader.
     */
    fun getRideList(page: Int) {
        currentPage = page
        if (page == 1) {
            showLoader()
        }
        Parameter().apply {
            this.page = page
            rideType = "oneway"
            pickupLocation = offerRideDetails.sourceAddress
            dropoffLocation = offerRideDetails.destinationAddress
            // A missing LatLng gives the string "null" here, because toString is called on the
            // nullable result.
            pickup_latitude = offerRideDetails.sourceLatLng?.latitude.toString()
            pickup_longitude = offerRideDetails.sourceLatLng?.longitude.toString()
            dropoff_latitude = offerRideDetails.destinationLatLng?.latitude.toString()
            dropoff_longitude = offerRideDetails.destinationLatLng?.longitude.toString()
            totalSeats = offerRideDetails.totalSeats
            dateTime = offerRideDetails.offerRideDateTime
        }.apply {
            homeViewModel.searchOfferRide(this)
        }
    }

    /**
     * Starts at 1 and is overwritten by every getRideList call.
     */
    private var currentPage: Int = 1

    override fun createLayout(): Int {
        return R.layout.home_offer_ride_list_fragment_layout
    }
}
