/*
 * Shows the details of one past bus booking, picked by the "booking_id" fragment argument.
 * onCreate registers an observer on the view model's booking-details LiveData. bindData sets up
 * the views, shows the loader and asks the view model for the details. When the reply arrives, the
 * observer stores it in homeViewModel.busBookingDetails, refills the QR list and fills the screen
 * from the onward leg, the return leg or the top-level booking, whichever id equals bookingId.
 * onClick reads that stored copy to route to rating, the QR dialog, the ticket page or raising a
 * ticket, so before a reply arrives those routes see null details.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.ReturnBusBookingDetails
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.BusBookingQRListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RaiseTicketFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.DividerItemDecorationBottom
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.PostImagesDialogFragment
import kotlinx.android.synthetic.main.home_fragment_bus_past_booking_details.view.*
import java.util.Base64
import java.util.Locale

/**
 * Passes itself to the QR list adapter as its item listener, but both selection callbacks are
 * empty, so tapping a QR row does nothing.
 */
class PastBusBookingDetailFragment : BaseFragment(), View.OnClickListener, OnRecyclerViewItemSelect {

    /**
     * Read on first use and then cached. It throws IllegalArgumentException with "Missing
     * Argument" when the arguments bundle or the key is absent, and with "booking_id" when the
     * value is not a String.
     */
    private val bookingId: String by lazy {
        val value = arguments?.get("booking_id")
            ?: throw IllegalArgumentException("Missing Argument")
        value as? String ?: throw IllegalArgumentException("booking_id")
    }
    /**
     * Scoped to this fragment. The first read happens in onCreate through registerObserver, so
     * viewModelFactory must already be usable at that point.
     */
    private val homeViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java) }
    /**
     * Starts with an empty list. The observer clears it and refills it on every successful reply.
     */
    private val busBookingQRListAdapter by lazy { BusBookingQRListAdapter(ArrayList(), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance with the fragment itself as lifecycle owner.
        // LiveData delivers only while the fragment is started. The observer calls requireView,
        // which throws if no view exists at that moment.
        registerObserver()
    }

    /**
     * Each call adds one more divider decoration. bindData calls it once; a second call on the
     * same view would stack a second divider under each row.
     */
    private fun setQRCodeAdapter() {
        requireView().recyclerViewQR.layoutManager = LinearLayoutManager(requireActivity())
        requireView().recyclerViewQR.addItemDecoration(
            DividerItemDecorationBottom(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.divider_gray_line
                ), 0, 0
            )
        )
        requireView().recyclerViewQR.adapter = busBookingQRListAdapter
    }

    private fun registerObserver() {
        // A responseCode of 1 with data fills the screen. A responseCode of 1 with null data only
        // hides the loader. Any other code shows the reply's message as an error.
        homeViewModel.busBookingDetailsLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                it.data?.let { data ->
                    homeViewModel.busBookingDetails = data
                    // Replaces the adapter's rows with this reply's QR entries. A null list
                    // becomes an empty one, so the list is cleared.
                    busBookingQRListAdapter.apply { busList.clear(); add(data.qrCodeData.orEmpty()) }

                    // Show the leg whose id matches the booking, otherwise the booking itself
                    if (it.data.onwardDetails != null && it.data.onwardDetails!!.id == bookingId) {
                        // The onward leg is tested first, so if both legs carried the matching id,
                        // the onward leg would be shown.
                        val busBookingDetails: ReturnBusBookingDetails.OnwardDetails = it.data.onwardDetails!!
                        // Builds an ISO-like timestamp to match the input pattern. The first 11
                        // characters of bookingDate (the "yyyy-MM-ddT" part) are joined with
                        // startTime ("HH:mm:ss") and ".000Z". A null bookingDate puts the text
                        // "null" at the front, and a bookingDate shorter than 11 characters makes
                        // substring throw.
                        requireView().textViewTripDate.text = Formatter.format(
                            "${
                                busBookingDetails.bookingDate?.substring(
                                    0,
                                    11
                                )
                            }${busBookingDetails.startTime}.000Z",
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "dd MMM, yyyy - hh:mm aa",
                            false
                        )

                        requireView().textViewTravelsName.text = busBookingDetails.name
                        requireView().textViewRate.text = busBookingDetails.rating.toString()
                        // Shows "Order ID:" with no space, then the leg id, "- ", and the same
                        // formatted timestamp as the trip date.
                        requireView().textViewOrderDate.text =
                            "Order ID:${busBookingDetails.id}- ${
                                Formatter.format(
                                    "${
                                        busBookingDetails.bookingDate?.substring(
                                            0,
                                            11
                                        )
                                    }${busBookingDetails.startTime}.000Z",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "dd MMM, yyyy - hh:mm aa",
                                    false
                                )
                            }"

                        requireView().textViewStartPointName.text = busBookingDetails.stationFrom
                        requireView().textViewStartPointAddress.text =
                            busBookingDetails.boardingPoint
                        // Converts 24-hour time to 12-hour time with a marker, so "14:30:00"
                        // becomes "02:30 PM" under an English locale.
                        requireView().textViewStartTime.text =
                            Formatter.format(
                                busBookingDetails.startTime,
                                "HH:mm:ss",
                                "hh:mm aa",
                                false
                            )

                        requireView().textViewEndPointName.text = busBookingDetails.stationTo
                        requireView().textViewEndPointAddress.text = busBookingDetails.dropoffPoint
                        requireView().textViewEndTime.text =
                            Formatter.format(
                                busBookingDetails.endTime,
                                "HH:mm:ss",
                                "hh:mm aa",
                                false
                            )

                        requireView().textViewSelectedSeat.text =
                            busBookingDetails.selectedSeat
                        requireView().textViewTotalPersonCount.text =
                            busBookingDetails.totalSeat.toString()
                        // The duration is shown as-is with " Hr" appended, so a value of 5 reads
                        // "5 Hr".
                        requireView().textViewRideExpTime.text =
                            "${busBookingDetails.duration} Hr"

                        // The promo discount always comes from the top-level booking, whatever leg
                        // is shown. Null or empty shows "0.0". Any other value is parsed as a
                        // float and shown with one decimal, so "12.34" becomes "12.3". A
                        // non-numeric value makes toFloat throw. String.format uses the device's
                        // default locale, so the separator may be a comma.
                        requireView().textViewPromocodeDiscount.text =
                            getString(
                                R.string.promo_code_discount,
                                if (data.promocodeDiscount.isNullOrEmpty()
                                ) "0.0" else String.format(
                                    "%.1f",
                                    data.promocodeDiscount?.toFloat()
                                )
                            )

                        // Compares case-insensitively under Locale.ENGLISH, so "Wallet" or
                        // "WALLET" show "Cash Reward". Any other value is shown raw, and a null
                        // paymentType leaves the TextView empty.
                        requireView().textViewPaymentType.text =
                            if (busBookingDetails.paymentType?.lowercase(Locale.ENGLISH) == "wallet")
                                "Cash Reward" else busBookingDetails.paymentType

                        // finalAmount is shown with one decimal, so 250 becomes "250.0", using the
                        // default locale's separator. A null amount reaches String.format as null
                        // and prints "null".
                        requireView().textViewTotalCost.text =
                            getString(
                                R.string.cureent_symbol,
                                String.format("%.1f", busBookingDetails.finalAmount?.toFloat())
                            )
                    } else if (it.data.returnDetails != null && it.data.returnDetails!!.id == bookingId) {
                        val busBookingDetails: ReturnBusBookingDetails.ReturnDetails = it.data.returnDetails!!
                        requireView().textViewTripDate.text =
                            Formatter.format(
                                "${
                                    busBookingDetails.bookingDate?.substring(
                                        0,
                                        11
                                    )
                                }${busBookingDetails.startTime}.000Z",
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "dd MMM, yyyy - hh:mm aa",
                                false
                            )

                        requireView().textViewTravelsName.text = busBookingDetails.name
                        requireView().textViewRate.text = busBookingDetails.rating.toString()
                        requireView().textViewOrderDate.text =
                            "Order ID:${busBookingDetails.id}- ${
                                Formatter.format(
                                    "${
                                        busBookingDetails.bookingDate?.substring(
                                            0,
                                            11
                                        )
                                    }${busBookingDetails.startTime}.000Z",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "dd MMM, yyyy - hh:mm aa",
                                    false
                                )
                            }"

                        requireView().textViewStartPointName.text = busBookingDetails.stationFrom
                        requireView().textViewStartPointAddress.text =
                            busBookingDetails.boardingPoint
                        requireView().textViewStartTime.text =
                            Formatter.format(
                                busBookingDetails.startTime,
                                "HH:mm:ss",
                                "hh:mm aa",
                                false
                            )

                        requireView().textViewEndPointName.text = busBookingDetails.stationTo
                        requireView().textViewEndPointAddress.text =
                            busBookingDetails.dropOffPoint
                        requireView().textViewEndTime.text =
                            Formatter.format(
                                busBookingDetails.endTime,
                                "HH:mm:ss",
                                "hh:mm aa",
                                false
                            )

                        requireView().textViewSelectedSeat.text =
                            busBookingDetails.selectedSeat
                        requireView().textViewTotalPersonCount.text =
                            busBookingDetails.totalSeat.toString()
                        requireView().textViewRideExpTime.text =
                            "${busBookingDetails.duration} Hr"

                        // Same promo rule as the onward branch. The discount is read from the
                        // top-level data, not from the return leg.
                        requireView().textViewPromocodeDiscount.text =
                            getString(
                                R.string.promo_code_discount,
                                if (data.promocodeDiscount.isNullOrEmpty()
                                ) "0.0" else String.format(
                                    "%.1f",
                                    data.promocodeDiscount?.toFloat()
                                )
                            )

                        requireView().textViewPaymentType.text =
                            if (busBookingDetails.paymentType?.lowercase(Locale.ENGLISH) == "wallet")
                                "Cash Reward" else busBookingDetails.paymentType

                        requireView().textViewTotalCost.text =
                            getString(
                                R.string.cureent_symbol,
                                String.format("%.1f", busBookingDetails.finalAmount?.toFloat())
                            )
                    } else {
                        requireView().textViewTripDate.text =
                            Formatter.format(
                                "${it.data.bookingDate?.substring(0, 11)}${it.data.startTime}.000Z",
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "dd MMM, yyyy - hh:mm aa",
                                false
                            )

                        requireView().textViewTravelsName.text = it.data.name
                        requireView().textViewRate.text = it.data.rating.toString()
                        requireView().textViewOrderDate.text =
                            "Order ID:${it.data.id}- ${
                                Formatter.format(
                                    "${
                                        it.data.bookingDate?.substring(
                                            0,
                                            11
                                        )
                                    }${it.data.startTime}.000Z",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "dd MMM, yyyy - hh:mm aa",
                                    false
                                )
                            }"

                        requireView().textViewStartPointName.text = it.data.stationFrom
                        requireView().textViewStartPointAddress.text = it.data.boardingPoint
                        requireView().textViewStartTime.text =
                            Formatter.format(
                                it.data.startTime,
                                "HH:mm:ss",
                                "hh:mm aa",
                                false
                            )

                        requireView().textViewEndPointName.text = it.data.stationTo
                        requireView().textViewEndPointAddress.text = it.data.dropOffPoint
                        requireView().textViewEndTime.text =
                            Formatter.format(
                                it.data.endTime,
                                "HH:mm:ss",
                                "hh:mm aa",
                                false
                            )

                        requireView().textViewSelectedSeat.text =
                            it.data.selectedSeat
                        requireView().textViewTotalPersonCount.text =
                            it.data.totalSeat.toString()
                        requireView().textViewRideExpTime.text =
                            "${it.data.duration} Hr"

                        // The promo value here is read from the same top-level field as in both
                        // leg branches.
                        requireView().textViewPromocodeDiscount.text =
                            getString(
                                R.string.promo_code_discount,
                                if (data.promocodeDiscount.isNullOrEmpty()
                                ) "0.0" else String.format(
                                    "%.1f",
                                    data.promocodeDiscount?.toFloat()
                                )
                            )

                        requireView().textViewPaymentType.text =
                            if (it.data.paymentType?.lowercase(Locale.ENGLISH) == "wallet")
                                "Cash Reward" else it.data.paymentType

                        requireView().textViewTotalCost.text =
                            getString(
                                R.string.cureent_symbol,
                                String.format("%.1f", it.data.finalAmount?.toFloat())
                            )
                    }

                    // In all three branches the QR image comes from the top-level ticketQRCode,
                    // not from the leg shown. The load is tied to the activity through GlideApp.
                    GlideApp.with(requireActivity())
                        .load(it.data.ticketQRCode)
                        .into(requireView().imageViewQr)
                }
            } else showErrorMessage(it.message)
        }
    }

    /**
     * Hands this fragment to the DI component so it can supply the fragment's injected
     * dependencies.
     */
    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * An "is_rating" argument of exactly "0" shows the rate-bus action and hides the rating value.
     * Any other value, or no arguments, does the reverse.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
        requireView().toolbarDetails.setNavigationOnClickListener { navigator.goBack() }
        if (arguments != null && arguments?.getString("is_rating") == "0") {
            requireView().textViewRateBus.showView()
            requireView().textViewRate.hideView()
        } else {
            requireView().textViewRateBus.hideView()
            requireView().textViewRate.showView()
        }

        // The loader is shown before the request and is hidden only by the observer, so a reply
        // that never arrives leaves it showing.
        showLoader()
        val parameter = Parameter()
        parameter.bookingId = bookingId
        // The adapter is attached before the request goes out, so the observer's refill lands in a
        // list that is already on screen.
        setQRCodeAdapter()
        requireView().recyclerViewQR.isNestedScrollingEnabled = false
        // The QR image listener is set here rather than in setListener. All four clickable views
        // route to the same onClick.
        requireView().imageViewQr.setOnClickListener(this)
        // Nothing is returned here; the result comes back through the observer registered in
        // onCreate.
        homeViewModel.busBookingDetails(parameter)
    }

    private fun setListener() {
        requireView().textViewRaiseTicket.setOnClickListener(this)
        requireView().textViewRateBus.setOnClickListener(this)
        requireView().buttonDownloadTicket.setOnClickListener(this)
    }

    /**
     * Intentionally empty; selecting a QR row has no effect.
     */
    override fun onItemSelect(view: View, position: Int) {
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_bus_past_booking_details
    }

    /**
     * Also empty; upper-item selection from the adapter is ignored.
     */
    override fun onUpperItemSelect(view: View, position: Int) {
    }

    /**
     * view!! throws if a null view is passed. The branches match on view id, and an unlisted id
     * does nothing.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.textViewRateBus -> {
                // Picks the leg with the same rules as the observer, so the rating targets the leg
                // on screen. If no reply has arrived, busBookingDetails is null and both ids are
                // put as the text "null".
                val busRatingTakingFragment = navigator.load(RateBusFragment::class.java)
                val bundle = Bundle()
                if (homeViewModel.busBookingDetails?.onwardDetails != null && homeViewModel.busBookingDetails?.onwardDetails!!.id == bookingId) {
                    homeViewModel.busBookingDetails?.onwardDetails?.let {
                        bundle.putString("ride_id", "${it.id}")
                        bundle.putString("bus_id", "${it.busId}")
                    }
                } else if (homeViewModel.busBookingDetails?.returnDetails != null && homeViewModel.busBookingDetails?.returnDetails!!.id == bookingId) {
                    homeViewModel.busBookingDetails?.returnDetails?.let {
                        bundle.putString("ride_id", "${it.id}")
                        bundle.putString("bus_id", "${it.busId}")
                    }
                } else {
                    bundle.putString("ride_id", "${homeViewModel.busBookingDetails?.id}")
                    bundle.putString("bus_id", "${homeViewModel.busBookingDetails?.busId}")

                }
                busRatingTakingFragment.setBundle(bundle).replace(true)
            }
            R.id.imageViewQr -> {
                // The dialog receives the top-level ticketQRCode through its "image" argument.
                // Before a reply, that value is null.
                val dialog = PostImagesDialogFragment()
                val bundle = Bundle()
                bundle.putString("image", homeViewModel.busBookingDetails?.ticketQRCode)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "QRCode")
            }
            R.id.buttonDownloadTicket -> {
                val cmsPageFragment = navigator.load(CMSPageFragment::class.java)
                val bundle = Bundle()
                bundle.putString("title","Bus Ticket")
                // The URL is busTicketURL followed by the URL-safe Base64 of bookingId's UTF-8
                // bytes, padding kept, so "42" becomes "NDI=". A null appKey makes Kotlin's
                // nullable plus start the URL with "null". java.util.Base64 exists on Android only
                // from API 26.
                bundle.putString(
                    "url",
                    session.appKey?.busTicketURL + Base64.getUrlEncoder().encodeToString(
                        bookingId.toByteArray()
                    )
                )
                bundle.putString("ticketId", bookingId)
                cmsPageFragment.setBundle(bundle).replace(true)
            }
            R.id.textViewRaiseTicket -> {
                // Passes the fragment's bookingId as "ride_id", not the id of the leg shown.
                navigator.load(RaiseTicketFragment::class.java).setBundle(bundleOf(Pair("ride_id",bookingId))).replace(true)
            }

        }
    }

}
