/*
 * Shows the receipt for a bus booking, mixing values passed in the fragment arguments (booking
 * pass data and the two stations) with booking details fetched through HomeViewModel. onCreate
 * registers an observer on the booking-details LiveData. bindData shows a loader and requests the
 * details by booking id, and the observer fills the text views once a response with responseCode 1
 * arrives. The submit button and the back action both restart HomeActivityNew and finish all other
 * activities. The status bar is orange while the fragment is started and white after it stops.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.BusBookingDetails
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.ResponseBody
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.google.android.material.button.MaterialButton
import java.util.Locale
import org.json.JSONArray

class BusReceiptFragment : BaseFragment(), View.OnClickListener {
    /**
     * Read lazily from the arguments on first use; throws IllegalArgumentException if the key is
     * absent or holds a different type.
     */
    private val busBookingPassData by lazy {
        (arguments?.get("bus_booking_pass_data") ?: throw IllegalArgumentException("Missing Argument"))
            .let { if (it is BusBookingPassData) it else throw IllegalArgumentException("bus_booking_pass_data") }
    }

    private val fromStation by lazy {
        (arguments?.get("from_station") ?: throw IllegalArgumentException("Missing Argument"))
            .let { if (it is Station) it else throw IllegalArgumentException("from_station") }
    }

    private val toStation by lazy {
        (arguments?.get("to_station") ?: throw IllegalArgumentException("Missing Argument"))
            .let { if (it is Station) it else throw IllegalArgumentException("to_station") }
    }

    /**
     * Scoped to this fragment and created on first access, so viewModelFactory must already be set
     * by then.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer uses the fragment as its lifecycle owner, so it exists from creation on and
        // is kept across view recreation.
        registerObserver()
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    private fun registerObserver() {
        // Every branch hides the loader; the fields are written through requireView, which throws
        // if no view exists when a value is delivered.
        homeViewModel.busBookingDetailsLiveData.observe(this, { busDetails: ResponseBody<BusBookingDetails> ->
            hideLoader()
            // Only responseCode 1 fills the receipt, and a null data leaves the views untouched;
            // any other code shows the server message.
            if (busDetails.responseCode == 1) {
                busDetails.data?.let {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewOrderid).text = busBookingPassData.bookingId
                    // The booking date is reformatted from yyyy-MM-dd to dd MMM, yyyy and followed
                    // by the stored booking time.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewOrderDate).text = "${Formatter.format(busBookingPassData.date, "yyyy-MM-dd", "dd MMM, yyyy")} - ${Constant.busBookTime}"
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTravelsName).text = it.name
                    // The payment type is compared case-insensitively, so "Wallet" or "WALLET" is
                    // shown as "Cash Reward"; any other value is shown unchanged.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewPaymentType).text = if (it.paymentType?.lowercase(Locale.ENGLISH) == "wallet") "Cash Reward" else it.paymentType
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartPointName).text = fromStation.name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartPointAddress).text = busBookingPassData.boardingPoint
                    // Times are reformatted from 24-hour to 12-hour form, e.g. "14:30:00" becomes
                    // "02:30 PM".
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartTime).text = Formatter.format(busBookingPassData.boardingTime, "HH:mm:ss", "hh:mm aa")
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndPointName).text = toStation.name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndPointAddress).text = busBookingPassData.dropOffPoint
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndTime).text = Formatter.format(busBookingPassData.dropOffTime, "HH:mm:ss", "hh:mm aa")
                    // Amounts are shown with one decimal place inside the currency string, e.g. a
                    // tax of 12.34 is shown as "12.3".
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTax).text = getString(R.string.cureent_symbol, "%.1f".format(it.serviceTax?.toFloat()))
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTotalPersonCount).text = busBookingPassData.totalSeat
                    // The passenger details are turned into text and parsed as a JSON array of
                    // seats.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeat).text = processPassengerDetails(it.passengerDetails.toString())
                    requireView().findViewById<AppCompatTextView>(R.id.textViewOnwardDate).text = "${Formatter.format(busBookingPassData.date, "yyyy-MM-dd", "dd MMM, yyyy")}-${Formatter.format(it.startTime, "HH:mm:ss", "hh:mm aa")}"
                    // A missing cancellation charge falls back to 0.0 and is shown as "0.0".
                    requireView().findViewById<AppCompatTextView>(R.id.textViewRideCancellationCharge).text = getString(R.string.cureent_symbol, "%.1f".format(busBookingPassData.cancelCharge?.toFloat() ?: 0.0))
                    requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount).text = getString(R.string.promo_code_discount, "%.1f".format(busBookingPassData.promocodeDiscount?.toFloat()))
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTotalCost).text = getString(R.string.cureent_symbol, "%.1f".format(busBookingPassData.finalAmount?.toFloat()))
                    requireView().findViewById<AppCompatTextView>(R.id.textViewRideOnwardCharge).text = getString(R.string.cureent_symbol, "%.1f".format(busBookingPassData.amount?.toFloat()))
                }
            } else showErrorMessage(busDetails.message)
        })
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
        showLoader()
        // The request carries only the booking id taken from the passed booking data.
        homeViewModel.busBookingDetails(Parameter().apply { bookingId = busBookingPassData.bookingId })
    }

    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener(this)
    }

    override fun onBackActionPerform(): Boolean {
        navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
        return false
    }

    override fun createLayout(): Int = R.layout.home_fragment_bus_receipt

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.buttonSubmit -> {
                // isCancelable is read from the LiveData's current value, so it is null if no
                // details have arrived yet.
                navigator.loadActivity(HomeActivityNew::class.java).addBundle(bundleOf("booking_id" to busBookingPassData.bookingId, "isCancelable" to (homeViewModel.busBookingDetailsLiveData.value?.responseBody?.data?.cancelTicket), "is_from_receipt" to true)).byFinishingAll().start()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Status bar colour can only be set on API 23 and later; onStop restores white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity?.window!!.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorAppOrange)
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity?.window!!.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorAppWhite)
    }

    // Joins the non-empty seat names from the passenger JSON array; seats read before a parse error are kept.
    private fun processPassengerDetails(passengerDetails: String): String {
        // Returned when no seat name is collected, so the seat view is cleared rather than left
        // stale.
        val seatNumbers = ""
        val seatNumberList = mutableListOf<String>()
        try {
            val jsonArray = JSONArray(passengerDetails)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val seatNumberName = jsonObject.optString("seat_number_name", "")
                // Blank or missing names are skipped, so
                // [{"seat_number_name":"A1"},{"seat_number_name":""},{"seat_number_name":"B2"}]
                // yields "A1,B2".
                if (seatNumberName.isNotEmpty()) seatNumberList.add(seatNumberName)
            }
        } catch (e: Exception) { println("Error parsing JSON: ${e.message}") }
        return if (seatNumberList.isNotEmpty()) seatNumberList.joinToString(separator = ",") else seatNumbers
    }
}
