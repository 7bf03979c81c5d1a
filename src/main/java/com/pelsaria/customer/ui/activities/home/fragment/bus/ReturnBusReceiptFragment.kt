/*
 * Shows the receipt for a round-trip bus booking. bindData asks HomeViewModel for the booking's
 * details by id. The observer registered in onCreate then fills the onward and return sections,
 * the promo discount, the combined tax and the grand total. Return-leg stations and times come
 * from the fragment arguments, not the response. The submit button and the back action both
 * relaunch HomeActivityNew and finish every other activity; submit also passes the onward booking
 * id and its cancel flag.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.google.android.material.button.MaterialButton
import org.json.JSONArray

class ReturnBusReceiptFragment : BaseFragment() {

    /**
     * The elvis line throws when arguments or the entry is null, and the type check throws when
     * the value is another type, so the first read fails fast instead of yielding null.
     */
    private val busBookingPassData by lazy {
        arguments?.get("bus_booking_pass_data") ?: throw IllegalArgumentException("Missing Argument")
        if (arguments?.get("bus_booking_pass_data") is BusBookingPassData) {
            arguments?.get("bus_booking_pass_data") as BusBookingPassData
        } else throw IllegalArgumentException("bus_booking_pass_data")
    }

    /**
     * Used as the end point of the return leg, since that leg runs back to where the onward trip
     * started.
     */
    private val fromStation by lazy {
        arguments?.get("from_station") ?: throw IllegalArgumentException("Missing Argument")
        if (arguments?.get("from_station") is Station) {
            arguments?.get("from_station") as Station
        } else throw IllegalArgumentException("from_station")
    }

    /**
     * Used as the start point of the return leg.
     */
    private val toStation by lazy {
        arguments?.get("to_station") ?: throw IllegalArgumentException("Missing Argument")
        if (arguments?.get("to_station") is Station) {
            arguments?.get("to_station") as Station
        } else throw IllegalArgumentException("to_station")
    }

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun createLayout(): Int = R.layout.home_fragment_return_bus_receipt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, not on view creation, means each fragment instance adds just one
        // observer for its lifetime.
        registerObserver()
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    private fun registerObserver() {
        // Runs after the request from bindData completes; a response code other than 1 only shows
        // the message, and every view is left unfilled.
        homeViewModel.returnBusBookingDetailsLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                // Every onward field comes straight from the response, while the return block
                // below mixes response data with the arguments.
                it.data?.onwardDetails?.apply {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTravelsName).text = name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartPointName).text = stationFrom
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartPointAddress).text = boardingPoint
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartTime).text = boardingTime
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndPointName).text = stationTo
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndPointAddress).text = dropoffPoint
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndTime).text = dropoffTime
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTotalPersonCount).text = totalSeat
                    requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeat).text =
                        processPassengerDetails(passengerDetails.toString())
                    // Joins the booking date, reformatted to day, month and year, with the start
                    // time on a 12-hour clock, so a start time of 14:30:00 ends as 02:30 PM after
                    // the dash.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewOnwardDate)
                        .text = Formatter.format(
                        bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy"
                    ) + "-" + Formatter.format(startTime, "HH:mm:ss", "hh:mm aa")
                    requireView().findViewById<AppCompatTextView>(R.id.textViewOnwardRideCharge).text =
                        getString(
                            R.string.cureent_symbol,
                            String.format("%.1f", amount?.toFloat())
                        )
                }
                // Only the travels name, seats, date and charge are read from returnDetails; the
                // stations use the swapped argument stations and the points and times use
                // busBookingPassData.
                it.data?.returnDetails?.apply {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnTravelsName).text = name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnStartPointName).text =
                        toStation.name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnStartPointAddress).text =
                        busBookingPassData.boardingPoint
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnStartTime).text =
                        busBookingPassData.boardingTime
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnEndPointName).text =
                        fromStation.name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnEndPointAddress).text =
                        busBookingPassData.dropOffPoint
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnEndTime).text =
                        busBookingPassData.dropOffTime
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnTotalPersonCount).text =
                        busBookingPassData.totalSeat
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnSelectedSeat).text =
                        processPassengerDetails(passengerDetails.toString())
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnOnwardDate)
                        .text = Formatter.format(
                        bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy"
                    ) + "-" + Formatter.format(startTime, "HH:mm:ss", "hh:mm aa")
                    requireView().findViewById<AppCompatTextView>(R.id.textViewreturnRideCharge).text =
                        getString(
                            R.string.cureent_symbol,
                            String.format("%.1f", amount?.toFloat())
                        )
                }

                // A null or empty discount shows 0.0; "12.34" is shown as "12.3".
                val promocodeDiscount = it.data?.promocodeDiscount
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount).text =
                    getString(
                        R.string.promo_code_discount,
                        if (promocodeDiscount != null && promocodeDiscount.isNotEmpty())
                            String.format("%.1f", promocodeDiscount.toFloat())
                        else "0.0"
                    )

                // Combined service tax of both legs; null when either is missing
                val taxAmt = it.data?.returnDetails?.serviceTax?.toFloat()
                // The onward tax is read only when the return tax parsed, so a return tax of 2.0
                // and an onward tax of 1.5 give 3.5.
                val serviceTax = if (taxAmt != null) it.data?.onwardDetails?.serviceTax?.toFloat() else null
                val totalTax = if (taxAmt != null && serviceTax != null) serviceTax.plus(taxAmt) else null
                requireView().findViewById<AppCompatTextView>(R.id.textViewTax).text =
                    getString(
                        R.string.cureent_symbol,
                        String.format("%.1f", totalTax)
                    )

                // The grand total adds the onward final amount from the response to the final
                // amount carried in busBookingPassData; it stays null unless both are present.
                var totalAmount: Float? = null
                val onwardTotal = it.data?.onwardDetails
                    ?.finalAmount
                    ?.toFloat()
                if (onwardTotal != null) {
                    val returnTotal = busBookingPassData.finalAmount?.toFloat()
                    if (returnTotal != null) {
                        totalAmount = returnTotal.plus(onwardTotal)
                    }
                }

                requireView().findViewById<AppCompatTextView>(R.id.textViewTotalCost).text =
                    getString(
                        R.string.cureent_symbol,
                        String.format("%.1f", totalAmount)
                    )

            } else {
                showErrorMessage(it.message)
            }
        })
    }

    /**
     * Reads the text form of passengerDetails as a JSON array and keeps each non-empty
     * seat_number_name. For example, seats A1, an empty name and B2 give "A1,B2".
     */
    private fun processPassengerDetails(input: String): String {
        val result = ArrayList<String>()

        try {
            // Parse the input string as a JSON array
            val jsonArray = JSONArray(input)

            for (i in 0 until jsonArray.length()) {
                // getJSONObject throws when an element is not an object; the catch then keeps the
                // names collected before that element.
                val jsonObject = jsonArray.getJSONObject(i)
                val valueKey = jsonObject.optString("seat_number_name", "")

                if (valueKey.isNotEmpty()) {
                    result.add(valueKey)
                }
            }
        } catch (e: Exception) {
            // Parse failures are only printed, so a malformed list yields an empty seat text
            // rather than a crash.
            println("Error parsing JSON: ${e.message}")
        }

        // An empty list returns an empty string, which clears the seat view.
        return if (result.isNotEmpty()) result.joinToString(",") else ""
    }

    /**
     * Loading starts here; the observer fills the views once the view model posts the response.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()

        // Only the booking id is sent; the other fields of Parameter are left at their defaults.
        val parameter = Parameter().apply {
            bookingId = busBookingPassData.bookingId
        }
        homeViewModel.returnBusBookingDetails(parameter)
    }

    private fun setListener() {
        // The LiveData value is read at click time, so a click before any response sends a null
        // booking id and an isCancelable of "0".
        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener {
            navigator.loadActivity(HomeActivityNew::class.java)
                .addBundle(
                    bundleOf(
                        "booking_id" to
                                homeViewModel.returnBusBookingDetailsLiveData.value?.responseBody?.data?.onwardDetails?.id,
                        "isCancelable" to (homeViewModel.returnBusBookingDetailsLiveData.value?.responseBody?.data?.onwardDetails?.cancelTicket
                            ?: "0"),
                        "is_from_receipt" to true
                    )
                )
                .byFinishingAll()
                .start()
        }
    }

    /**
     * Paints the status bar orange while this screen is visible; onStop restores it to white.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().window.statusBarColor =
                ContextCompat.getColor(requireContext(), R.color.colorAppOrange)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().window.statusBarColor =
                ContextCompat.getColor(requireContext(), R.color.colorAppWhite)
        }
    }

    /**
     * Back does not go to the previous screen; it restarts HomeActivityNew and finishes every
     * activity, like submit but with no extras.
     */
    override fun onBackActionPerform(): Boolean {
        navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
        return false
    }

}
