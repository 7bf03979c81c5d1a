/*
 * Shows a bus booking summary with a ten-minute countdown before payment. The booking data and the
 * two stations come from the fragment arguments. bindData asks HomeViewModel for booking details
 * by bookingId, and the observer registered in onCreate fills the views when the response code is
 * 1; otherwise it shows the error message. The countdown deadline is kept on the elapsed-realtime
 * clock, so onPause can cancel the timer and onResume can restart it with only the time left. Pay
 * Now forwards the same arguments to SelectPaymentMethodFragment, and Modify goes back.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.Formatter
import kotlinx.android.synthetic.main.home_fragment_bus_book_confirmation.*
import java.util.Locale
import java.util.concurrent.TimeUnit

class BusBookConfirmationFragment : BaseFragment(), View.OnClickListener {
    // Required arguments: a missing one or one of the wrong type throws.
    private val busBookingPassData: BusBookingPassData by lazy {
        // Being lazy, this check first runs when bindData reads bookingId, not when the fragment
        // is created.
        val extra = arguments?.get("bus_booking_pass_data")
            ?: throw IllegalArgumentException("Missing Argument")
        requireNotNull(extra as? BusBookingPassData) { "bus_booking_pass_data" }
    }
    private val fromStation: Station by lazy {
        val extra = arguments?.get("from_station")
            ?: throw IllegalArgumentException("Missing Argument")
        requireNotNull(extra as? Station) { "from_station" }
    }
    private val toStation: Station by lazy {
        val extra = arguments?.get("to_station")
            ?: throw IllegalArgumentException("Missing Argument")
        requireNotNull(extra as? Station) { "to_station" }
    }

    var timer: CountDownTimer? = null
    /**
     * Absolute end time on the SystemClock.elapsedRealtime clock. It stays 0 until bindData starts
     * the countdown, so a resume before that starts no timer.
     */
    private var timerDeadline = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once in onCreate with this fragment as lifecycle owner, so the observer is in
        // place before bindData requests the details.
        registerObserver()
    }

    /**
     * Scoped to this fragment through the injected viewModelFactory, so inject must have run
     * before first access.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
                .get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }


    private fun registerObserver() = with(homeViewModel) {
        busBookingDetailsLiveData.observe(this@BusBookConfirmationFragment) {
            hideLoader()
            when (it.responseCode) {
                1 -> {
                    // A success code with null data leaves the views unfilled; the loader is
                    // already hidden above.
                    val busBookingDetails = it.data ?: return@observe
                    textViewTravelsName.text = busBookingDetails.name
                    textViewStartPointName.text = fromStation.name
                    textViewStartPointAddress.text = busBookingPassData.boardingPoint
                    textViewStartTime.text = Formatter.format(busBookingDetails.startTime, "HH:mm:ss", "hh:mm aa")
                    textViewEndPointName.text = toStation.name
                    textViewEndPointAddress.text = busBookingPassData.dropOffPoint
                    textViewEndTime.text = Formatter.format(busBookingDetails.endTime, "HH:mm:ss", "hh:mm aa")

                    textViewTotalPersonCount.text = busBookingPassData.totalSeat
                    textViewSelectedSeat.text = busBookingPassData.selectedSeatWithName
                    // A null serviceTax reaches %.1f as null and prints "null". A value of 12.34
                    // prints "12.3", using the default locale's decimal separator.
                    textViewTax.text = getString(R.string.cureent_symbol, String.format("%.1f", busBookingDetails.serviceTax?.toFloat()))
                    textViewOnwardDate.text = "${Formatter.format(busBookingPassData.date, "yyyy-MM-dd", "dd MMM, yyyy")}-${Formatter.format(busBookingDetails.startTime, "HH:mm:ss", "hh:mm aa")}"
                    textViewRideCancellationCharge.text = getString(R.string.cureent_symbol, String.format("%.1f", busBookingPassData.amount?.toFloat()))
                    textViewPromocodeDiscount.text = getString(R.string.promo_code_discount, String.format("%.1f", busBookingPassData.promocodeDiscount?.toFloat()))
                    textViewTotalCost.text = getString(R.string.cureent_symbol, String.format("%.1f", busBookingPassData.finalAmount?.toFloat()))
                }
                else -> showErrorMessage(it.message)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Only the ticking stops here; timerDeadline is kept so onResume can work out the
        // remaining time.
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (timerDeadline > 0L) {
            // The old timer is cancelled first so two timers never write to textViewTime together.
            timer?.cancel()
            // If the deadline passed while paused, the millis are zero or negative, and
            // CountDownTimer.start calls onFinish at once.
            timer = startTimer(timerDeadline - SystemClock.elapsedRealtime())
        }
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        showLoader()
        val parameter = Parameter()
        parameter.bookingId = busBookingPassData.bookingId
        homeViewModel.busBookingDetails(parameter)
        loadUserData()
        setListener()
        // Failures while starting the timer or the blink are only printed, leaving the screen
        // without a countdown.
        try {
            // 10 * 60 * 1000 = 600000 ms, ten minutes.
            val duration = (10 * 60 * 1000).toLong()
            timerDeadline = SystemClock.elapsedRealtime() + duration
            timer = startTimer(duration)
            with(AppUtil) { textViewTime.blink() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTimer(millis: Long): CountDownTimer =
            object : CountDownTimer(millis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Ticks every 1000 ms. For 599000 ms left, minutes are 9 and seconds 599 % 60
                    // = 59, so the label shows "09 : 59".
                    val time = String.format(Locale.getDefault(), "%02d : %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                    )
                    // The synthetic view can be null if the tick lands after the view is
                    // destroyed.
                    if (textViewTime != null) {
                        textViewTime.text = time
                    }
                }

                override fun onFinish() {
                    // When the window runs out, this restarts HomeActivityNew and finishes every
                    // other activity, leaving the booking flow.
                    navigator
                        .loadActivity(HomeActivityNew::class.java)
                        .byFinishingAll()
                        .start()
                }
            }.start()

    private fun loadUserData() {
        val user = session.user
        // A null user or firstName goes through toString and shows the text "null".
        val string = getString(R.string.label_hello_user_confirmation, user?.firstName.toString())
        val spannable = SpannableString(string)
        textViewHelloUserLabel.text = spannable

    }


    private fun setListener() {
        buttonPayNow.setOnClickListener(this)
        textViewModify.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Orange while this screen is started; onStop sets it back to white.
            activity?.window!!.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAppOrange)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window!!.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAppWhite)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.buttonPayNow -> {
                // Reuses the argument keys this fragment reads, plus flags telling the payment
                // screen this is a one-way bus ride flow.
                val bundle = bundleOf(
                    "bus_booking_pass_data" to busBookingPassData,
                    "from_station" to fromStation,
                    "to_station" to toStation,
                    "ride_type" to "bus",
                    "isRideFlow" to true,
                    "isReturnBusSelection" to false
                )
                navigator
                    .load(SelectPaymentMethodFragment::class.java)
                    .setBundle(bundle)
                    .replace(true)
            }

            R.id.textViewModify -> {
                // Returns to the previous screen, where the booking can be changed.
                navigator.goBack()
            }
        }
    }

    override fun createLayout(): Int = R.layout.home_fragment_bus_book_confirmation
}
