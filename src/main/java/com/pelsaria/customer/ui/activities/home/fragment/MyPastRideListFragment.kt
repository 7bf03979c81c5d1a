/*
 * Shows the user's past rides as an endlessly scrolling list and opens the detail or rebooking
 * screens for a tapped ride. The fragment owns one list and adapter, which survive view
 * re-creation, and it fills them from HomeViewModel's ride-list LiveData. getRideList sends a
 * "Past" request for a page. Page 1 first clears the list and resets the scroll listener, and the
 * scroll listener asks for later pages as the user nears the end. Each successful response is
 * appended to the shared list, and the adapter is told to redraw.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideList
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.adapters.RideListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.bus.PastBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.ChooseCarTypeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.PastRideDetailsFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.home_fragment_past_ride_list.*

class MyPastRideListFragment : BaseFragment() {
    // Created once in initViewObject and kept across view re-creation, so an existing adapter is
    // only re-attached to the new RecyclerView.
    private var rideListAdapter: RideListAdapter? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    // Backing list shared with the adapter by reference; getRideList(1) clears it and the observer
    // appends to it, so it is mutated in place rather than replaced.
    private var pastRideList: ArrayList<RideList>? = null

    // Resolved on first access, which is the registerObserver call in onCreate, so
    // viewModelFactory must already be injected by then.
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Observed with the fragment as owner, so the observer is registered once per fragment
        // instance and keeps receiving results while the view is being rebuilt.
        homeViewModel.rideListLiveData.observe(this) {
            hideLoader()
            // Code 1 appends the page to what is already shown; code 2 is reported only when
            // nothing is listed yet, so an empty later page is silent; any other code always shows
            // the message.
            if (it.responseCode == 1) {
                textViewNoData.hideView()
                // Assumes initViewObject has already created the list and adapter before a success
                // arrives, and that data is non-null for code 1.
                pastRideList!!.addAll(it.data!!)
                rideListAdapter!!.notifyDataSetChanged()
            } else if (it.responseCode == 2) {
                if (pastRideList.isNullOrEmpty())
                    showErrorMessage(it.message)
            } else {
                showErrorMessage(it.message)
            }
        }
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_past_ride_list
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        initViewObject()
    }

    private fun initViewObject() {
        // Null checks keep the earlier list and adapter when bindData runs again for a new view,
        // so loaded rides are not lost.
        if (pastRideList == null) pastRideList = arrayListOf()
        if (rideListAdapter == null) {
            rideListAdapter =
                RideListAdapter(false, pastRideList!!, object : RideListAdapter.OnItemClickListener {
                    override fun onItemClick(rideDetail: RideList) {
                        // Bus bookings open the bus detail screen with the booking id, rating flag
                        // and booking details; every other type opens the ride detail screen.
                        if (rideDetail.bookingType == "Bus"){
                            navigator.loadActivity(
                                IsolatedActivity::class.java,
                                PastBusBookingDetailFragment::class.java
                            ).addBundle(
                                bundleOf(
                                    "booking_id" to rideDetail.bookingId,
                                    "is_rating" to rideDetail.isRating,
                                    "bus_booking_pass_data" to rideDetail.bookingDetails
                                )
                            ).start()
                        } else {
                            navigator.loadActivity(
                                IsolatedActivity::class.java,
                                PastRideDetailsFragment::class.java
                            ).addBundle(Bundle().apply {
                                // Non-bus rides must carry bookingDetails, because the id is read
                                // through a non-null assertion and passed as a string.
                                putString("ride_id", rideDetail.bookingDetails!!.id.toString())
                            }).start()
                        }

                    }

                    override fun onRebook(rideDetail: RideList) {

                        navigator.loadActivity(
                            IsolatedActivity::class.java,
                            ChooseCarTypeFragment::class.java
                        ).addBundle(Bundle().apply {
                            // Prefills the car booking flow with the old trip's endpoints; if
                            // bookingDetails or a coordinate is missing, that coordinate becomes
                            // 0.0, so no details at all gives LatLng(0.0, 0.0) for both ends.
                            val bookingDetails = rideDetail.bookingDetails
                            putParcelable(
                                "source_latlng",
                                LatLng(
                                    bookingDetails?.pickupLatitude?.toDouble() ?: 0.0,
                                    bookingDetails?.pickupLongitude?.toDouble() ?: 0.0
                                )
                            )
                            putParcelable(
                                "destination_latlng",
                                LatLng(
                                    bookingDetails?.dropoffLatitude?.toDouble() ?: 0.0,
                                    bookingDetails?.dropoffLongitude?.toDouble() ?: 0.0
                                )
                            )
                            putString(
                                "source_address",
                                bookingDetails?.pickupAddress
                            )
                            putString(
                                "destination_address",
                                bookingDetails?.dropoffAddress
                            )
                            putString("country", bookingDetails?.pickUpCountry)
                        }).start()
                    }

                    override fun onCancelClick(rideDetail: RideList) {

                    }

                })
        }

        recyclerViewRideList.adapter = rideListAdapter

        // The cast requires the layout to give the RecyclerView a LinearLayoutManager, and
        // onLoadMore forwards the page number computed by the listener straight to getRideList.
        endlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(recyclerViewRideList.layoutManager as LinearLayoutManager, 1) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    getRideList(page)
                }
            }
        recyclerViewRideList.addOnScrollListener(endlessRecyclerViewScrollListener!!)
    }

    fun getRideList(page: Int) {
        // Page 1 is a fresh load, so the loader is shown, old rows are dropped before the request
        // and the scroll listener's page count restarts, letting later pages be numbered from 2
        // again.
        if (page == 1) {
            showLoader()
            pastRideList?.clear()
            rideListAdapter?.notifyDataSetChanged()
            endlessRecyclerViewScrollListener?.resetState()
        }

        val parameter = Parameter()
        parameter.page = page
        parameter.rideType = "Past"

        homeViewModel.getRideList(parameter)
    }
}
