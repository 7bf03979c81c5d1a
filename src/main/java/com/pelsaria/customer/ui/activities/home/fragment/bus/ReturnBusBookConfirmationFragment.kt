/*
 * Shows the confirmation screen for a round-trip bus booking, with an onward leg and a return leg.
 * bindData asks HomeViewModel for the booking details by bookingId, and the observer registered in
 * onCreate fills both legs and the tax and total from that response and the fragment arguments. A
 * ten-minute countdown is tied to an elapsedRealtime deadline, so onPause can cancel it and
 * onResume can restart it with the time that remains. Pay Now passes the arguments and the
 * computed total on to SelectPaymentMethodFragment, while modifying the return leg passes state
 * back through DrukCustomer's shared properties.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.SpannableString
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.google.android.material.button.MaterialButton
import org.json.JSONArray
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReturnBusBookConfirmationFragment: BaseFragment(), View.OnClickListener {
    /**
     * Read lazily on first use, which is in bindData. A missing key throws on the first line and a
     * value of the wrong type throws on the second, so the cast below cannot fail.
     */
    private val busBookingPassData by lazy {
        arguments?.get("bus_booking_pass_data") ?: throw IllegalArgumentException("Missing Argument")
        if (arguments?.get("bus_booking_pass_data") !is BusBookingPassData) throw IllegalArgumentException("bus_booking_pass_data")
        arguments?.get("bus_booking_pass_data") as BusBookingPassData
    }

    /**
     * Same checks as busBookingPassData. This station is where the return leg ends, so it is shown
     * as the return drop-off.
     */
    private val fromStation by lazy {
        arguments?.get("from_station") ?: throw IllegalArgumentException("Missing Argument")
        if (arguments?.get("from_station") !is Station) throw IllegalArgumentException("from_station")
        arguments?.get("from_station") as Station
    }

    /**
     * Same checks again. This station is where the return leg starts.
     */
    private val toStation by lazy {
        arguments?.get("to_station") ?: throw IllegalArgumentException("Missing Argument")
        if (arguments?.get("to_station") !is Station) throw IllegalArgumentException("to_station")
        arguments?.get("to_station") as Station
    }

    /**
     * Scoped to this fragment through the injected factory. It is first created when
     * registerObserver runs in onCreate.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }


    var timer: CountDownTimer? = null
    /**
     * Absolute deadline on the elapsedRealtime clock. It stays 0 until bindData starts the
     * countdown, so onResume does not start a timer before then.
     */
    private var timerDeadline = 0L
    override fun createLayout(): Int {
        return R.layout.home_fragment_return_bus_book_confirmation
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    /**
     * Stops the ticks while the fragment is paused; timerDeadline is kept so onResume can continue
     * the countdown.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (timerDeadline > 0L) {
            timer?.cancel()
            // Restarts with the time that remains. For example, a deadline of 650000 and a resume
            // at 350000 leave 300000 ms, which is five minutes. A past deadline gives zero or
            // less, and CountDownTimer then calls onFinish at once.
            timer = startTimer(timerDeadline - SystemClock.elapsedRealtime())
        }
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        showLoader()

        val parameter = Parameter().apply {
            bookingId = busBookingPassData.bookingId
        }

        homeViewModel.returnBusBookingDetails(parameter)

        loadUserData()
        setListener()
        try {
            // 600000 ms is ten minutes. The deadline is recorded together with the first timer so
            // later resumes count down from the same end point.
            timerDeadline = SystemClock.elapsedRealtime() + 600000
            timer = startTimer(600000)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ticks once per second and returns a timer that is already running, so callers only keep the
     * reference for cancel.
     */
    private fun startTimer(millis: Long): CountDownTimer =
            object : CountDownTimer(millis, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                    // Shows the time as "mm : ss". For example, 125000 ms gives 2 minutes and 125
                    // % 60 = 5 seconds, which displays "02 : 05".
                    requireView().findViewById<MaterialButton>(R.id.buttonTimer)?.text = java.lang.String.format(
                        Locale.getDefault(), "%02d : %02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                    )
                }

                override fun onFinish() {
                    // When time runs out, the booking flow ends by opening HomeActivityNew and
                    // finishing all other activities.
                    navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                }

            }.start()

    private fun loadUserData() {
        val user = session.user

        // Builds the greeting from the first name of the session user.
        val text = getString(R.string.label_hello_user_confirmation, user?.firstName.toString())
        val activityLabel = SpannableString(text)
        requireView().findViewById<AppCompatTextView>(R.id.textViewHelloUserLabel).text = activityLabel
    }

    /**
     * All three clickable views share this fragment's onClick, which chooses the action by view
     * id.
     */
    private fun setListener() {
        requireView().findViewById<AppCompatTextView>(R.id.textViewModify).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonPayNow).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewModifyReturn).setOnClickListener(this)
    }

    private fun registerObserver() {
        // Observed with the fragment as lifecycle owner from onCreate, so the observer is in place
        // before bindData sends the request. The loader is hidden before the branch, so it is
        // dismissed on success and on error.
        homeViewModel.returnBusBookingDetailsLiveData.observe(this, { response ->
            hideLoader()
            // A responseCode of 1 fills the screen; any other code only shows the response
            // message.
            if (response.responseCode == 1) {
                /* Onward Bus Travels Details */
                if (response.data?.onwardDetails != null) {
                    // Travels Name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTravelsName).text = response.data?.onwardDetails?.name
                    // Start Point Name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartPointName).text = response.data?.onwardDetails?.stationFrom
                    // Start Point Address
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartPointAddress).text = response.data?.onwardDetails?.boardingPoint
                    // Start Time
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartTime).text = Formatter.format(response.data?.onwardDetails?.startTime, "HH:mm:ss", "hh:mm aa")
                    // End Point Name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndPointName).text = response.data?.onwardDetails?.stationTo
                    // End Point Address
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndPointAddress).text = response.data?.onwardDetails?.dropoffPoint
                    // End Point Time
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndTime).text = Formatter.format(response.data?.onwardDetails?.endTime, "HH:mm:ss", "hh:mm aa")
                    // Total Person Count
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTotalPersonCount).text = response.data?.onwardDetails?.totalSeat
                    // Selected Seat
                    val passengerDetails = processPassengerDetails(response.data?.onwardDetails?.passengerDetails.toString())
                    // Seat names taken from the passenger JSON are preferred. selectedSeat is used
                    // only when that JSON gives no seat_number_name.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeat).text = if (passengerDetails.isNotEmpty()) passengerDetails else (response.data?.onwardDetails?.selectedSeat)
                    // Onward Date
                    requireView().findViewById<AppCompatTextView>(R.id.textViewOnwardDate).text = Formatter.format(response.data?.onwardDetails?.bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy") + "-" + Formatter.format(response.data?.onwardDetails?.startTime, "HH:mm:ss", "hh:mm aa")
                    // Ride Charge
                    requireView().findViewById<AppCompatTextView>(R.id.textViewOnwardRideCharge).text = getString(R.string.cureent_symbol, String.format("%.1f", response.data?.onwardDetails?.amount?.toFloat()))
                }


                /* Return Of Bus Travels Details */
                if (response.data?.returnDetails != null) {
                    // Travels Name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnTravelsName).text = response.data?.returnDetails?.name
                    // Start Point Name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnStartPointName).text = toStation.name
                    // Start Point Address
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnStartPointAddress).text = busBookingPassData.boardingPoint
                    // Start Time
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnStartTime).text = Formatter.format(busBookingPassData.boardingTime, "HH:mm:ss", "hh:mm aa")
                    // End Point Name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnEndPointName).text = fromStation.name
                    // End Point Address
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnEndPointAddress).text = busBookingPassData.dropOffPoint
                    // End Point Time
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnEndTime).text = Formatter.format(busBookingPassData.dropOffTime, "HH:mm:ss", "hh:mm aa")
                    // Total Person Count
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnTotalPersonCount).text = busBookingPassData.totalSeat
                    // Selected Seat
                    val returnPassengerDetails = processPassengerDetails(response.data?.returnDetails?.passengerDetails.toString())
                    // The return leg takes only its travels name, its seats and its booking date
                    // from the response. Its stations, points, times, seat count and amount come
                    // from the arguments, with the stations swapped.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnSelectedSeat).text = if (returnPassengerDetails.isNotEmpty()) returnPassengerDetails else (response.data?.returnDetails?.selectedSeat)
                    // Return Date
                    requireView().findViewById<AppCompatTextView>(R.id.textViewReturnOnwardDate).text = Formatter.format(response.data?.returnDetails?.bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy") + "-" + Formatter.format(busBookingPassData.boardingTime, "HH:mm:ss", "hh:mm aa")
                    // Ride Charge
                    requireView().findViewById<AppCompatTextView>(R.id.textViewreturnRideCharge).text = getString(R.string.cureent_symbol, String.format("%.1f", busBookingPassData.amount?.toFloat()))
                }

                // Promo Code Discount
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount).text = getString(R.string.promo_code_discount, if (response.data?.promocodeDiscount?.isNotEmpty() == true) String.format("%.1f", response.data?.promocodeDiscount?.toFloat()) else "0.0")

                // Tax
                val tax = response.data?.returnDetails?.serviceTax?.toFloat()?.let { returnTax ->
                    response.data?.onwardDetails?.serviceTax?.toFloat()?.plus(returnTax)
                }
                // The tax is the sum of both legs' serviceTax, computed only when both values are
                // present. For example, 25.0 + 20.0 gives "45.0".
                requireView().findViewById<AppCompatTextView>(R.id.textViewTax).text = getString(R.string.cureent_symbol, String.format("%.1f", (tax)))

                // Total Cost
                totalPriceSend = response.data?.onwardDetails?.amount?.toFloat()?.let {
                    // The total starts with the onward amount from the response plus the return
                    // amount from busBookingPassData. If either is missing, the whole chain is
                    // null.
                    busBookingPassData.amount?.toFloat()?.plus(it)
                }?.let {
                    // Adds the onward serviceTax; a missing value also makes the total null.
                    response.data?.onwardDetails?.serviceTax?.toFloat()?.plus(it)
                }?.let {
                    // A missing return tax counts as 0. For example, 500 + 450 + 25 + 20 gives
                    // 995.0.
                    it + (response.data?.returnDetails?.serviceTax?.toFloat() ?: 0.0f)
                }
                // The same total is stored in totalPriceSend, which onClick sends on as
                // "totalPrice".
                requireView().findViewById<AppCompatTextView>(R.id.textViewTotalCost).text = getString(R.string.cureent_symbol, String.format("%.1f", (totalPriceSend)))

            } else showErrorMessage(response.message)
        })
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar is orange only while this fragment is visible; onStop sets it back.
            // This runs only on API 23 and later.
            activity?.window!!.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorAppOrange)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window!!.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorAppWhite)
        }
    }

    /**
     * Null until a successful response computes the total. Pay Now sends whatever value it holds
     * at the time of the tap.
     */
    private var totalPriceSend: Float? = null

    override fun onClick(view: View) {
        when (view.id) {
            // Pay Now
            R.id.buttonPayNow -> {
                // Uses the same argument keys this fragment reads, and adds flags for return
                // selection, ride flow and ride type "bus".
                navigator.load(SelectPaymentMethodFragment::class.java)
                        .setBundle(bundleOf("bus_booking_pass_data" to busBookingPassData, "from_station" to fromStation, "isReturnBusSelection" to true, "isRideFlow" to true, "ride_type" to "bus", "totalPrice" to totalPriceSend, "to_station" to toStation))
                        .replace(true)
            }
            // Onward
            R.id.textViewModify -> navigator.load(ReturnBusDetailModifyFragment::class.java).replace(true)
            R.id.textViewModifyReturn -> {
                // The return leg is not changed through a bundle. The flag and the current booking
                // and stations are set on DrukCustomer's shared properties before the back stack
                // is popped.
                DrukCustomer.isBackConfirmation = true
                DrukCustomer.busBookingPassData = busBookingPassData
                DrukCustomer.fromStation = fromStation
                DrukCustomer.toStation = toStation
                navigator.goBack()
            }
        }
    }

    /**
     * Turns the passengerDetails text into a list of seat names joined by commas without spaces.
     * For example, [{"seat_number_name":"A1"},{"seat_number_name":"A2"}] gives "A1,A2". An empty
     * result tells callers to fall back to selectedSeat.
     */
    private fun processPassengerDetails(passengerDetails: String): String {

        // Initialize an empty list to store the seat number names
        val passengerNames = mutableListOf<String>()

        // Text that is not a JSON array makes the constructor throw, and the method returns "". If
        // a later element fails, the names collected before it are kept.
        try {
            // Parse the JSON string into a JSONArray
            val jsonArray = JSONArray(passengerDetails)

            // Loop through the JSONArray
            for (i in 0 until jsonArray.length()) {
                // Get each JSONObject
                val passenger = jsonArray.getJSONObject(i)

                // Extract the "seat_number_name" value
                val seatNumberName = passenger.optString("seat_number_name", "")

                // If the value is not empty, add it to the list
                if (seatNumberName.isNotEmpty()) {
                    // Entries with no seat_number_name, or with an empty one, are skipped, so they
                    // never leave empty slots between commas.
                    passengerNames.add(seatNumberName)
                }
            }
        } catch (e: Exception) {
            // Handle potential parsing errors
            println("Error parsing JSON: ${e.message}")
        }

        // Join the list elements with a comma and return the result
        return if (passengerNames.isNotEmpty()) passengerNames.joinToString(",") else ""
    }
}
