/*
 * Collects a name and ID or passport number for each chosen seat, then blocks the seats and
 * submits the passenger list before moving to the next booking screen. onCreate copies fares,
 * seats and trip points from the arguments and registers the observers. bindData then fills the
 * fare and seat labels and builds one PassengerInfo row per seat for the adapter. On submit,
 * validation gates a block-seat call chosen by isReturnBooking, and its observer stores the
 * booking id and posts the passengers as JSON. The anyLiveData observer routes to the onward
 * confirmation, the return bus list or the return confirmation, depending on isReturnBooking and
 * session.onwardId.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.BusDetails
import com.pelsaria.customer.data.pojo.BusInfo
import com.pelsaria.customer.data.pojo.BusMainDetails
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.PassengerInfo
import com.pelsaria.customer.data.pojo.Promocode
import com.pelsaria.customer.data.pojo.SeatMap
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.data.pojo.UpperSeatMap
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.PassengerListAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import org.json.JSONObject

class PassengerDetailsFragment : BaseFragment(), View.OnClickListener {

    /**
     * When null, every promo field written into BusBookingPassData (code, id, type, payment type)
     * is null as well.
     */
    private var selectedPromoCode: Promocode? = null


    /**
     * Set in onCreate from "bus_booking_data" and passed unchanged to either block-seat call; the
     * onward confirmation also reads its date and time.
     */
    private lateinit var parameter: Parameter

    /**
     * Filled with Bundle.getDouble, which yields 0.0 for an absent key, and later forwarded as
     * text, for example 120.0 becomes "120.0".
     */
    private var ticketPrice: Double? = null
    private var ticketTotalAmount: Double? = null
    private var ticketTax: Double? = null
    private var ticketTotalDiscount: Double? = null
    /**
     * Forwarded only in the onward-confirmation pass data.
     */
    private var selectedSeatNumbersWithName: String? = null

    /**
     * Parsed as a float only to show the total fare label.
     */
    private var price: String? = null

    /**
     * Comma-separated seat ids; the number of entries sets both the number of passenger rows and
     * totalSeat.
     */
    private lateinit var selectedBusSeat: String

    /**
     * These three comma-separated lists are matched to selectedBusSeat by position in setAdapter.
     */
    private var selectedSeatNumbers: String? = null
    private var selectedSeatType: String? = null
    private var selectedSeatPrice: String? = null

    private var passengerListAdapter: PassengerListAdapter? = null

    private var busUpperSeatList: ArrayList<UpperSeatMap>? = null
    private var busSeatList: ArrayList<SeatMap>? = null

    /**
     * These four values are copied into the boarding and drop-off fields of every
     * BusBookingPassData built here.
     */
    private var borderingPoint: String? = null
    private var borderingTime: String? = null
    private var dropOffPoint: String? = null
    private var dropOffTime: String? = null

    private var busMainDetails: BusMainDetails? = null

    /**
     * This and the other lazy arguments are checked only on first read, which happens during
     * navigation, so a missing or mistyped entry throws at that point rather than in onCreate.
     */
    private val busList: BusInfo by lazy {
        val value = arguments?.get("bus_list") ?: throw IllegalArgumentException("Missing Argument")
        value as? BusInfo ?: throw IllegalArgumentException("bus_list")
    }

    private val serverDate: String by lazy {
        val value = arguments?.get("server_date") ?: throw IllegalArgumentException("Missing Argument")
        value as? String ?: throw IllegalArgumentException("server_date")
    }

    private val fromStation: Station by lazy {
        val value = arguments?.get("from_station") ?: throw IllegalArgumentException("Missing Argument")
        value as? Station ?: throw IllegalArgumentException("from_station")
    }

    private val toStation: Station by lazy {
        val value = arguments?.get("to_station") ?: throw IllegalArgumentException("Missing Argument")
        value as? Station ?: throw IllegalArgumentException("to_station")
    }

    /**
     * Chooses both the block-seat endpoint in onClick and the navigation branch in the anyLiveData
     * observer.
     */
    private val isReturnBooking: Boolean by lazy {
        val value = arguments?.get("isReturnBusSelection") ?: throw IllegalArgumentException("Missing Argument")
        value as? Boolean ?: throw IllegalArgumentException("isReturnBusSelection")
    }

    private var busDetails = BusDetails()
    /**
     * Stays empty until a block-seat response with responseCode 1 supplies a booking id.
     */
    private var myBookingId = ""

    /**
     * Created on its first use, in registerObserver during onCreate, so inject must already have
     * supplied viewModelFactory by then.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_bus_passenger_details
    }


    /**
     * The !! reads make "bus_booking_data", "bus_main_details" with its busDetails, and the four
     * boarding and drop-off strings required; a missing one throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            parameter = it.getParcelable("bus_booking_data")!!
            price  = it.getString("price_booking_bus")
            selectedBusSeat = it.getString("selected_bus_seat").toString()
            selectedSeatNumbers = it.getString("selectedSeatNumber").toString()
            selectedSeatType = it.getString("selectedSeatType").toString()
            selectedSeatPrice = it.getString("selectedSeatPrice").toString()
            selectedPromoCode = it.getParcelable("selected_promo_code")
            busMainDetails = it.getParcelable("bus_main_details")

            busSeatList = busMainDetails!!.busDetails?.seatMapList
            busUpperSeatList = busMainDetails!!.busDetails?.upperSeatMap
            busDetails = busMainDetails!!.busDetails!!



            borderingPoint = it.getString("bordering_point")!!
            borderingTime = it.getString("bordering_time")!!
            dropOffPoint = it.getString("dropoff_point")!!
            dropOffTime = it.getString("dropoff_time")!!

            ticketTax = it.getDouble("tax")
            ticketPrice = it.getDouble("amount")
            ticketTotalAmount = it.getDouble("finalAmount")
            ticketTotalDiscount = it.getDouble("discount")
            selectedSeatNumbersWithName = it.getString("selectedSeatNumberName")
        }
        // Observers are tied to the fragment's own lifecycle rather than its view, and they are
        // registered before any submit can fire a block-seat call.
        registerObserver()
    }

    /**
     * Runs once the layout exists, because each helper here looks views up through view!!.
     */
    override fun bindData() {
        with(toolbar) {
            showToolbar(true)
            showBackButton(true)
            setToolbarTitle(getString(R.string.label_enter_passenger_detail))
        }

        updateSeatNumberAndFare()
        setListener()
        setAdapter()
        hideLoader()
    }

    private fun setAdapter() {

        // Example: seats "12,13", numbers "A1,A2" and types "seater" give two rows; the second
        // gets seatType "" through getOrElse because the type list has only one entry.
        var tempSelcetedSeatName = selectedBusSeat.split(",")
        var tempSelcetedSeatNumber = selectedSeatNumbers?.split(",")
        var tempSelcetedSeatType = selectedSeatType?.split(",")
        var tempSelcetedSeatPrice = selectedSeatPrice?.split(",")

        // Name and ID start empty, so validation fails until the adapter fills them in for every
        // row.
        val passengerList = tempSelcetedSeatName.mapIndexedTo(ArrayList<PassengerInfo>()) { i, seat ->
            PassengerInfo().apply {
                seatId = seat
                name = ""
                cidPassportNumber = ""
                seatNumberName = tempSelcetedSeatNumber?.getOrElse(i) { "" }
                seatType = tempSelcetedSeatType?.getOrElse(i) { "" }
                seatPrice = tempSelcetedSeatPrice?.getOrElse(i) { "" }
            }
        }

        passengerListAdapter = PassengerListAdapter(passengerList)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewPassengerDetails).adapter = passengerListAdapter
    }

    private fun setListener() {
        view!!.findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener(this)
    }

    private fun updateSeatNumberAndFare() {

        // One decimal place, so a price of "250" is shown as "250.0" inside the currency string.
        var formattedPrice = String.format("%.1f", price?.toFloat())
        view!!.findViewById<AppCompatTextView>(R.id.textViewTotalFare).text = getString(
            R.string.cureent_symbol,
            formattedPrice
        )

        view!!.findViewById<AppCompatTextView>(R.id.textViewSelectedSeat).text =
            selectedSeatNumbers
    }

    /**
     * Matches the clicked view against the submit button by identity; other clicks are ignored.
     */
    override fun onClick(view: View?) {
        if (view == getView()!!.findViewById<MaterialButton>(R.id.buttonSubmit)) {
            if (validation()) {
                // A return booking uses blockSeatReturn and an onward booking uses
                // blockSeatReturnOnward, and each result arrives on its own LiveData below.
                if (isReturnBooking) {
                    homeViewModel.blockSeatReturn(parameter = parameter)
                } else {
                    homeViewModel.blockSeatReturnOnward(parameter = parameter)
                }

                Log.e("+++++TEST", "PASSANGER LIST : " + passengerListAdapter?.passengerList?.size)
            }
        }
    }

    /**
     * Stops at the first passenger missing a name or an ID and names that row's seatNumberName in
     * the error; an absent adapter or an empty list passes.
     */
    private fun validation(): Boolean {
        passengerListAdapter?.passengerList?.forEach { passenger ->
            if (passenger.name!!.isEmpty() || passenger.cidPassportNumber!!.isEmpty()) {
                showErrorMessage("Please enter details for Seat Number : " + passenger.seatNumberName)
                return false
            }
        }
        return true
    }

    private fun registerObserver() {
        // A non-return booking goes straight to the onward confirmation. For a return booking, an
        // empty session.onwardId sends the user to pick a return bus, and a stored one goes to the
        // return confirmation.
        homeViewModel.anyLiveData.observe(this) {
            hideLoader()
            if (isReturnBooking) {
                // sendBusListingScreen stores session.onwardId, so the next time this fragment
                // handles a return booking, this check takes the confirmation branch.
                if (session.onwardId.isEmpty()) {
                    sendBusListingScreen()
                } else {
                    sendConfirmationScreen()
                }
            } else {
                sendBusBookingConfirmation()
            }
        }

        // responseCode 1 means success, and data must be JSON with an integer booking_id, for
        // example {"booking_id":57} gives "57"; any other code only shows the message.
        homeViewModel.blockSeatReturnLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {

                val bookingId =
                    JSONObject(it.data.toString()).getInt("booking_id").toString()

                myBookingId = bookingId


                // Only initialize if it's not set yet.
                if (DrukCustomer.onwardId.isNullOrEmpty()) {
                    DrukCustomer.onwardId = myBookingId
                }

                if(session.onwardId.isNotEmpty())  // once complet the onward then set the return booking id
                    // This reads booking_id from the same payload, so it equals myBookingId.
                    DrukCustomer.tempBookingId = JSONObject(it.data.toString()).getInt("booking_id").toString()


                // The loader stays visible until the next observer emission hides it.
                showLoader()
                with(homeViewModel) {
                    busPassengerDetails(Parameter().apply {
                        this.bookingId = myBookingId
                        // Serializes the adapter's rows, including the seat fields set in
                        // setAdapter and the name and ID entered by the user.
                        passengerInfo = Gson().toJson(passengerListAdapter?.passengerList)
                    })
                }
            } else {
                showMessage(it.message)
            }
        }

        // Same success path as the return response, but DrukCustomer's ids are left untouched and
        // failures go through showErrorMessage.
        homeViewModel.blockSeatReturnLiveOnwardData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {

                val bookingId =
                    JSONObject(it.data.toString()).getInt("booking_id").toString()

                myBookingId = bookingId

                showLoader()
                with(homeViewModel) {
                    busPassengerDetails(Parameter().apply {
                        this.bookingId = myBookingId
                        passengerInfo = Gson().toJson(passengerListAdapter?.passengerList)
                    })
                }
            } else {
                showErrorMessage(it.message)
            }
        }
    }

    /**
     * Builds an "Onward" pass data from myBookingId, the bus, the fares and the promo, then opens
     * BusBookConfirmationFragment with the two stations.
     */
    private fun sendBusBookingConfirmation() {
        val data = BusBookingPassData().apply {
            this.type = "Onward"
            this.bookingId = myBookingId
            this.busId = busList.busId
            this.routeId = busList.routeId
            this.date = parameter.date
            this.time = parameter.time
            // Splitting and joining again returns the same string; totalSeat is the entry count,
            // so "12,13" gives "2".
            this.selectedSeat = selectedBusSeat.split(",").joinToString(",")
            this.totalSeat = selectedBusSeat.split(",").size.toString()
            this.baseFare = busList.baseFare
            this.amount = ticketPrice.toString()
            this.finalAmount = ticketTotalAmount.toString()
            this.paymentType = selectedPromoCode?.type
            this.boardingPoint = this@PassengerDetailsFragment.borderingPoint
            this.dropOffPoint = this@PassengerDetailsFragment.dropOffPoint
            this.boardingTime = this@PassengerDetailsFragment.borderingTime
            this.dropOffTime = this@PassengerDetailsFragment.dropOffTime
            this.promoCode = selectedPromoCode?.promocode
            this.tax = ticketTax.toString()
            this.promoCodeId = selectedPromoCode?.id?.toString()
            this.promoCodeType = selectedPromoCode?.type
            this.discount = ticketTotalDiscount.toString()
            // discount and promocodeDiscount both carry the same total discount value.
            this.promocodeDiscount = ticketTotalDiscount.toString()
            this.selectedSeatWithName = selectedSeatNumbersWithName
        }

        val bundle = bundleOf(
            "bus_booking_pass_data" to data,
            "from_station" to fromStation,
            "to_station" to toStation
        )

        navigator.load(BusBookConfirmationFragment::class.java)
            .setBundle(bundle)
            .replace(true)
    }

    /**
     * Saves the onward id, price and tax in the session, then opens BusListFragment to pick the
     * return bus, passing on the departure and return date arguments.
     */
    private fun sendBusListingScreen() {
        session.onwardId = myBookingId
        session.onwardPrice = ticketPrice.toString()
        session.onwardTax = ticketTax.toString()
        val data = BusBookingPassData().apply {
            this.type = "Onward"
            this.bookingId = myBookingId
            this.busId = busList.busId
            this.routeId = busList.routeId
            // Date is derived from the "departure_date" argument and time from "return_date",
            // both read with pattern "dd MMM,yyyy".
            this.date = Formatter.format(
                arguments?.getString("departure_date"),
                "dd MMM,yyyy",
                "yyyy-MM-dd"
            )
            this.time = Formatter.format(
                arguments?.getString("return_date"),
                "dd MMM,yyyy",
                "hh:mm aa"
            )
            this.totalSeat = selectedBusSeat.split(",").size.toString()
            this.selectedSeat = selectedBusSeat.split(",").joinToString(",")
            this.baseFare = busList.baseFare
            this.tax = ticketTax.toString()
            this.boardingPoint = this@PassengerDetailsFragment.borderingPoint
            this.dropOffPoint = this@PassengerDetailsFragment.dropOffPoint
            this.boardingTime = this@PassengerDetailsFragment.borderingTime
            this.dropOffTime = this@PassengerDetailsFragment.dropOffTime
            this.promoCode = selectedPromoCode?.promocode
            this.amount = ticketPrice.toString()
            this.finalAmount = ticketTotalAmount.toString()
            this.paymentType = selectedPromoCode?.type
            this.promoCodeId = selectedPromoCode?.id?.toString()
            this.promoCodeType = selectedPromoCode?.type
            this.discount = ticketTotalDiscount.toString()
            this.promocodeDiscount = ticketTotalDiscount.toString()
        }

        // Stations go under the keys "from" and "to" here, not "from_station" and "to_station" as
        // this fragment reads them.
        val bundle = bundleOf(
            "title" to "Select Return Bus",
            "ONWARD_ID" to session.onwardId,
            "from" to fromStation,
            "to" to toStation,
            "bus_booking_pass_data" to data,
            "departure_date" to arguments?.getString("departure_date"),
            "return_date" to arguments?.getString("return_date"),
            "server_date" to serverDate
        )

        navigator.load(BusListFragment::class.java)
            .setBundle(bundle)
            .replace(true)
    }

    /**
     * Builds a "Return" pass data and opens ReturnBusBookConfirmationFragment with the two
     * stations.
     */
    private fun sendConfirmationScreen() {
        // session.onwardId keeps the onward booking: the confirmation's onward Modify
        // (ReturnBusDetailModifyFragment) loads it.
        session.onwardPrice = ticketPrice.toString()
        session.onwardTax = ticketTax.toString()
        val data = BusBookingPassData().apply {
            this.type = "Return"
            // DrukCustomer.tempBookingId is set by the return block-seat observer only when
            // session.onwardId is non-empty, which is also when this branch runs.
            this.bookingId = DrukCustomer.tempBookingId
            this.busId = busList.busId
            this.routeId = busList.routeId
            // Both the date and the time are parsed from the "return_date" argument, using the
            // same input pattern as the listing screen.
            this.date = Formatter.format(
                arguments?.getString("return_date"),
                "dd MMM,yyyy",
                "yyyy-MM-dd"
            )
            this.time = Formatter.format(
                arguments?.getString("return_date"),
                "dd MMM,yyyy",
                "hh:mm aa"
            )
            this.selectedSeat = selectedBusSeat.split(",").joinToString(",")
            this.totalSeat = selectedBusSeat.split(",").size.toString()
            this.baseFare = busList.baseFare
            this.boardingPoint = this@PassengerDetailsFragment.borderingPoint
            this.dropOffPoint = this@PassengerDetailsFragment.dropOffPoint
            this.boardingTime = this@PassengerDetailsFragment.borderingTime
            this.dropOffTime = this@PassengerDetailsFragment.dropOffTime
            this.promoCode = selectedPromoCode?.promocode
            this.amount = ticketPrice.toString()
            this.tax = ticketTax.toString()
            this.finalAmount = ticketTotalAmount.toString()
            this.paymentType = selectedPromoCode?.type
            this.promoCodeId = selectedPromoCode?.id?.toString()
            this.promoCodeType = selectedPromoCode?.type
            this.discount = ticketTotalDiscount.toString()
            this.promocodeDiscount = ticketTotalDiscount.toString()

        }

        val bundle = bundleOf(
            "from_station" to fromStation,
            "to_station" to toStation,
            "bus_booking_pass_data" to data
        )
        Log.e("++++BUNDLE : ", Gson().toJson(data))

        navigator.load(ReturnBusBookConfirmationFragment::class.java)
            .setBundle(bundle)
            .replace(true)
    }
}
