/*
 * Shows the customer's future bookings as a paged list and routes taps to detail or cancel
 * screens. The ride-list observer is registered in onCreate, and bindData attaches a
 * RideListAdapter backed by a list that survives view rebinds, plus an endless scroll listener
 * that requests further pages. getRideList(page) sends a "Future" request; page 1 first clears the
 * list and resets the scroll state, and each successful response is appended to the list. Bus
 * bookings open the bus detail and cancel screens, while every other booking type uses the car
 * ride versions. A successful result with the cancellation request code removes the selected row
 * and sends a cancel request.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.ResponseBody
import com.pelsaria.customer.data.pojo.RideList
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.adapters.RideListAdapter
import com.pelsaria.customer.ui.activities.home.dialogs.CancelBusDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CancelRideDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromptDialog
import com.pelsaria.customer.ui.activities.home.fragment.bus.FutureBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.FutureRideDetailsFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import kotlinx.android.synthetic.main.home_fragment_future_ride_list.view.*

class MyFurtureRideListFragment : BaseFragment() {


    // Created lazily, so the factory is first read when registerObserver runs in onCreate.
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    private var futureRideList: ArrayList<RideList>? = null
    private var rideListAdapter: RideListAdapter? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    // Index into futureRideList shared by showReasonDialog and onActivityResult; -1 means no row
    // has been picked.
    private var selectedPosition = -1
    // One instance of each cancel dialog is reused for every cancel click, and its arguments are
    // replaced on each click.
    var cancelRideDialog = CancelRideDialog()
    var cancelBusDialog = CancelBusDialog()

    override fun createLayout(): Int {
        return  R.layout.home_fragment_future_ride_list
    }


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // responses of the generic live data are received but not handled here
        homeViewModel.anyLiveData.observe(this, { responseBody: ResponseBody<Any> ->
        })
        // Code 1 appends the page. Code 2 shows its message only when nothing is listed yet, so an
        // empty later page stays silent. Any other code always shows the message.
        homeViewModel.rideListLiveData.observe(this, { responseBody: ResponseBody<ArrayList<RideList>> ->
            hideLoader()
            if (responseBody.responseCode == 1) {
                requireView().textViewNoData.hideView()
                // Appends to the list the adapter holds, so initViewObject must already have run;
                // otherwise the !! throws.
                futureRideList!!.addAll(responseBody.data!!)
                rideListAdapter!!.notifyDataSetChanged()
            } else if (responseBody.responseCode == 2) {
                if (futureRideList == null || futureRideList!!.isEmpty()) {
                    showErrorMessage(responseBody.message)
                }
            } else {
                showErrorMessage(responseBody.message)
            }
        })

    }

    override fun bindData() {
        initViewObject()
    }

    /**
     * method used to set adapter on recyclerview
     */
    private fun initViewObject() {
        // The list is created once, before the adapter check below, and kept across view binds.
        futureRideList = futureRideList ?: ArrayList()
        if (rideListAdapter == null) {
            rideListAdapter = RideListAdapter(true, futureRideList, object : RideListAdapter.OnItemClickListener {
                override fun onItemClick(rideDetail: RideList) {
                    // Only an exact "Bus" match takes the bus path; any other value, null
                    // included, opens the car ride details.
                    if (rideDetail.bookingType == "Bus") {
                        navigator.loadActivity(IsolatedActivity::class.java, FutureBusBookingDetailFragment::class.java)
                            .addBundle(bundleOf(
                                "booking_id" to rideDetail.bookingId,
                                "isCancelable" to rideDetail.cancelTickets,
                                "bus_booking_pass_data" to rideDetail.bookingDetails
                            ))
                            .start()
                    } else {
                        navigator.loadActivity(IsolatedActivity::class.java, FutureRideDetailsFragment::class.java)
                            .addBundle(Bundle().apply {
                                // The detail screen receives the booking id as a string under
                                // "ride_id".
                                putString("ride_id", rideDetail.bookingDetails!!.id.toString())
                            })
                            .start()
                    }

                }

                override fun onCancelClick(rideDetail: RideList) {
                    val bundle = bundleOf()
                    if (rideDetail.bookingType == "Bus") {
                        bundle.putBoolean("is_bus", true)
                        bundle.putString("ride_id", rideDetail.bookingDetails!!.id.toString())
                        cancelBusDialog.arguments = bundle
                        cancelBusDialog.show(childFragmentManager, "")
                    } else {
                        bundle.putString("ride_id", rideDetail.bookingDetails!!.id.toString())
                        cancelRideDialog.arguments = bundle
                        cancelRideDialog.show(childFragmentManager, "")
                    }
                }
            })
        }
        requireView().recyclerViewRideList.adapter = rideListAdapter
        // The cast requires the layout's RecyclerView to have a LinearLayoutManager. Scrolling
        // near the end calls getRideList with the next page number.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(requireView().recyclerViewRideList.layoutManager as LinearLayoutManager, 1) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getRideList(page)
            }
        }
        requireView().recyclerViewRideList.addOnScrollListener(endlessRecyclerViewScrollListener!!)
    }

    /**
     * method used to receive future ride list
     */
    fun getRideList(page: Int) {
        // Page 1 is a full refresh, so the loader is shown, old rows are dropped and the scroll
        // listener's paging state restarts. Later pages keep the current rows and are appended
        // when they arrive.
        if (page == 1) {
            showLoader()
            futureRideList?.clear()
            rideListAdapter?.notifyDataSetChanged()
            endlessRecyclerViewScrollListener?.resetState()
        }
        val parameter = Parameter().apply {
            this.page = page
            rideType = "Future"
        }
        // The response comes back through rideListLiveData, which is observed in registerObserver.
        homeViewModel.getRideList(parameter)

    }

    /**
     * method used to show cancel reason dialog
     */
    private fun showReasonDialog(rideId: Int?) {
        // The given value is used directly as a list position, not looked up as an id.
        selectedPosition = rideId!!
        val customPromptDialog = CustomPromptDialog()
        val bundle = Bundle()
        bundle.putString("ride_id", futureRideList?.get(selectedPosition)?.id.toString())
        customPromptDialog.arguments = bundle
        // Registering this fragment as target with CANCELATION_RIDE_DIALOG routes the dialog's
        // result to onActivityResult below.
        customPromptDialog.setTargetFragment(this, Constant.CANCELATION_RIDE_DIALOG)
        customPromptDialog.show(fragmentManager!!, "CustomPromptDialog")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constant.CANCELATION_RIDE_DIALOG && resultCode == RESULT_OK) {
            // The row is removed locally before the cancel request is sent, so the list updates
            // without waiting for the server.
            futureRideList!!.removeAt(selectedPosition)
            rideListAdapter!!.notifyItemRemoved(selectedPosition)
            rideListAdapter!!.notifyItemRangeRemoved(selectedPosition, futureRideList!!.size)
            val parameter = Parameter()
            // The ride id and reason are read from the result intent, not from the removed row.
            parameter.rideId = data!!.getStringExtra("ride_id")
            parameter.reason = data.getStringExtra("reason").toString()
            homeViewModel.cancelRide(parameter)
        }
    }
}
