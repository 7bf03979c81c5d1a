/*
 * Runs the seat-selection screen for one bus. It loads the seat map and lets the user pick seats
 * on a lower deck and, if there is one, an upper deck. It then asks for boarding and drop-off
 * points and packs the prices, tax and promo discount into a Parameter for the passenger screen.
 * Data arrives through three HomeViewModel LiveData streams that are observed once in onCreate: a
 * successful seat-list answer sends the pickup/drop-off request, and the promo check answers the
 * dialog result in onActivityResult. Seat state lives in the seatType strings of busSeatList and
 * busUpperSeatList, which taps switch to and from "selected_seat", while selectedSeats,
 * selectedSeatTypes and selectedSeatPrices keep matching name, type and price records. The submit
 * button's text marks the step: proceed is the seat step, next is the boarding step and book is
 * the drop-off step, and onWayBusBooking and returnBusBooking branch on that text.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.extension.extraNotNull
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.BusInfo
import com.pelsaria.customer.data.pojo.BusMainDetails
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Promocode
import com.pelsaria.customer.data.pojo.SeatMap
import com.pelsaria.customer.data.pojo.SelectedSeatNumbersName
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.data.pojo.UpperSeatMap
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.BusBookSeatAdapter
import com.pelsaria.customer.ui.activities.home.adapters.BusBookUpperSeatAdapter
import com.pelsaria.customer.ui.activities.home.adapters.PickupPointAdapter
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromocodeDialog
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.LocationManager
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Handles clicks for its own tabs and its submit button. Both seat adapters also receive this
 * class as their OnRecyclerViewItemSelect callback, so lower-deck taps arrive in onItemSelect and
 * upper-deck taps in onUpperItemSelect.
 */
class BusDetailFragment : BaseFragment(), View.OnClickListener, OnRecyclerViewItemSelect {


    /**
     * Read through extraNotNull under these keys. openPassengerDetailScreen passes bus_list,
     * server_date, from_station and to_station on under the same names.
     */
    private val busList by extraNotNull<BusInfo>("bus_list")
    private val serverDate by extraNotNull<String>("server_date")
    private val fromStation by extraNotNull<Station>("from_station")
    private val toStation by extraNotNull<Station>("to_station")

    /**
     * Set by each successful seat-list response. loadData and initViewObject dereference it with
     * !!, so they may only run after that assignment.
     */
    private var busMainDetails: BusMainDetails? = null
    private var pickupPointAdapter: PickupPointAdapter? = null
    private var dropOfPointAdapter: PickupPointAdapter? = null
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Field-by-field copies of the seat lists, made right after loadData has marked the lower
     * deck's blocked seats as booked. Later taps change seatType on the live lists but not on
     * these copies. So onItemSelect reads the load-time type here by position, and
     * mapSeatsToSelectedSeatNumbers reads it by name.
     */
    private var busSeatListTmp: ArrayList<SeatMap>? = null
    private var busUpperSeatListTmp: ArrayList<UpperSeatMap>? = null

    private var selectedSeatNumbersNameList: ArrayList<SelectedSeatNumbersName> = arrayListOf()
    private var selectedSeatNumbersName: SelectedSeatNumbersName? = SelectedSeatNumbersName()
    private var selectedPromoCode: Promocode? = null
    private lateinit var busBookSeatAdapter: BusBookSeatAdapter
    private lateinit var busBookUpperSeatAdapter: BusBookUpperSeatAdapter
    /**
     * Set to true by the pickup adapter's selection callback. The boarding-step checks in this
     * class test the adapter's lastSelectedPosition instead.
     */
    var isAnyPickUpSelected: Boolean = false
    var isAnyDropOffPointSelected: Boolean = false

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Scoped to this fragment through ViewModelProviders.of(this, viewModelFactory). The first
     * access is in registerObserver during onCreate, so viewModelFactory must already be injected
     * by then.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    /**
     * Matching records, one entry per selection: the seat's type before it became selected_seat,
     * and its fare as an integer string. updateSeatNumberAndFare joins them into selectedSeatType
     * and selectedSeatPrice, and the seat count sent on is the number of comma-separated parts of
     * selectedSeatType.
     */
    private val selectedSeatTypes: MutableList<String> = mutableListOf()
    private val selectedSeatPrices: MutableList<String> = mutableListOf()
    /**
     * After initViewObject these hold the seat lists of busMainDetails. Their seatType values
     * (seat, searter_seat, sleeper_seat, booked, selected_seat) are the selection state that every
     * fare and tax sum counts.
     */
    private var busSeatList: ArrayList<SeatMap>? = null
    private var busUpperSeatList: ArrayList<UpperSeatMap>? = null
    /**
     * These start at 32 and 2, and loadData overwrites them from the response's seat counts and
     * seatLayout.
     */
    private var totalSize = 32
    private var totalSizeUpper = 32
    private var seatTypeLeft = 2
    private var seatTypeRight = 2

    /**
     * Display names of the chosen seats, in the order each was first seen. updateSeatNumberAndFare
     * only adds names that are missing; the two tap handlers remove a name when its seat is
     * deselected.
     */
    private val selectedSeats: MutableList<String> = mutableListOf()
    private val selectedSeatsToAdd: MutableList<SelectedSeatNumbersName> = mutableListOf()
    private val addedSeatsSet: MutableSet<SelectedSeatNumbersName> = mutableSetOf()
    var selectedSeatsList: List<String> = mutableListOf()
    var selectedSeatsFromBusSeats: List<SelectedSeatNumbersName> = listOf()
    var selectedSeatsFromBusUpperSeats: List<SelectedSeatNumbersName> = listOf()

    /**
     * Rebuilt after every seat tap from the two copy lists, and handed to
     * SelectedSeatsBottomSheet.
     */
    var allSelectedSeats: MutableList<SelectedSeatNumbersName> = mutableListOf()


    /**
     * Id of the active deck tab. setUpText marks it as selected, and onResume sets it back to the
     * lower tab.
     */
    private var selectedId: Int = R.id.textViewLower

    /**
     * These three are comma-joined strings refreshed by updateSeatNumberAndFare. The ticket fields
     * below hold the amounts computed at booking time, and openPassengerDetailScreen puts them
     * into its bundle.
     */
    private var selectedSeatId: String? = null
    private var selectedSeatType: String? = null
    private var selectedSeatPrice: String? = null
    private var ticketTax: Double? = null
    private var ticketPrice: Double? = null
    private var ticketTotalAmount: Double? = null
    private var ticketTotalDiscount: Double? = null

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here attaches each observer once per fragment instance, not once per view.
        // The callbacks still reach their views through requireView, which throws
        // IllegalStateException if a value arrives while the fragment has no view.
        registerObserver()
    }

    private fun registerObserver() {
        homeViewModel.searchBusSeatListLiveData.observe(this) {

            // responseCode 1 counts as success; any other code hides the loader and shows the
            // server message. On success the loader stays up until the pickup/drop-off answer
            // hides it.
            if (it.responseCode == 1) {
                busMainDetails = it.data
                // The type and price records are cleared before the seat map is rebuilt, because a
                // new response replaces the seat lists they describe.
                selectedSeatTypes.clear()
                selectedSeatPrices.clear()
                loadData()

                // The copies must come after loadData. Its initViewObject call assigns busSeatList
                // and busUpperSeatList, which are still null on the first response, and marks the
                // lower blocked seats as booked first, so booked lower seats are copied as booked.
                // Upper blocked seats are only marked when the upper tab opens, so their copies
                // keep the original type.
                busSeatListTmp = arrayListOf()
                busSeatList?.let {
                    it.forEach {
                        val seatMap = SeatMap()
                        seatMap.bus = it.bus
                        seatMap.mapId = it.mapId
                        seatMap.seatType = it.seatType
                        seatMap.seatNo = it.seatNo
                        seatMap.seatNumberName = it.seatNumberName
                        seatMap.isSleeperSeat = it.isSleeperSeat
                        seatMap.isSeatSelected = it.isSeatSelected
                        busSeatListTmp?.add(seatMap)
                    }
                }

                busUpperSeatListTmp = arrayListOf()
                busUpperSeatList?.let {
                    it.forEach {
                        val seatMap = UpperSeatMap()
                        seatMap.bus = it.bus
                        seatMap.mapId = it.mapId
                        seatMap.seatType = it.seatType
                        seatMap.seatNo = it.seatNo
                        seatMap.seatNumberName = it.seatNumberName
                        seatMap.isSleeperSeat = it.isSleeperSeat
                        seatMap.isSeatSelected = it.isSeatSelected
                        busUpperSeatListTmp?.add(seatMap)
                    }
                }

                // The pickup/drop-off list is requested only once the seat map is in place, and
                // for the same bus and route.
                val parameter = Parameter()
                parameter.busId = busList.busId
                parameter.routeId = busList.routeId
                // With no last location these stay null, because toString is only called on a
                // known Double.
                parameter.latitude = locationManager.lastLocation?.latitude?.toString()
                parameter.longitude = locationManager.lastLocation?.longitude?.toString()

                homeViewModel.listPickUpDropOff(parameter)

            } else {
                hideLoader()
                showErrorMessage(it.message)
            }
        }

        homeViewModel.listPickUpDropOffLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {

                // Both lists are dereferenced with !!, so a success response without pickup or
                // dropoff data throws NullPointerException.
                pickupPointAdapter = PickupPointAdapter(it.data?.pickup!!, object : OnRecyclerViewItemSelect {
                    override fun onItemSelect(view: View, position: Int) {
                        isAnyPickUpSelected = true
                    }
                })

                // With exactly one point, position 0 is preselected. The boarding and drop-off
                // checks only reject a lastSelectedPosition of -1, so they then pass without a
                // tap.
                if (pickupPointAdapter != null && pickupPointAdapter!!.list != null && pickupPointAdapter!!.list!!.size == 1) {
                    pickupPointAdapter!!.lastSelectedPosition = 0
                }

                requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).adapter = pickupPointAdapter

                dropOfPointAdapter = PickupPointAdapter(it.data?.dropoff!!, object : OnRecyclerViewItemSelect {
                    override fun onItemSelect(view: View, position: Int) {
                    }
                })


                if (dropOfPointAdapter != null && dropOfPointAdapter!!.list != null && dropOfPointAdapter!!.list!!.size == 1) {
                    dropOfPointAdapter!!.lastSelectedPosition = 0
                }

                requireView().findViewById<RecyclerView>(R.id.recyclerViewDropOffPoint).adapter = dropOfPointAdapter

                // A successful point list ends loading on the seat step: the seat tab is marked,
                // the seat group is shown and the route group is hidden.
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = false
                requireView().findViewById<Group>(R.id.groupRoute).hideView()
                requireView().findViewById<Group>(R.id.groupSelectSeat).showView()


            } else {
                // On failure submit is disabled, because every final booking step indexes into
                // both point adapters.
                showErrorMessage(it.message)
                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).isEnabled = false
            }
        }

        // Answers the promo check started in onActivityResult. A valid code replaces
        // selectedPromoCode and its text is shown. A rejected one clears selectedPromoCode, so the
        // booking methods skip their discount branch.
        homeViewModel.checkBusPromoCodeLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                selectedPromoCode = it.data!!
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocode).text = selectedPromoCode?.promocode


            } else {
                selectedPromoCode = null
                showErrorMessage(it.message)
            }
        }
    }

    /**
     * Builds a BusBookingPassData of type Return for ReturnBusBookConfirmationFragment, with
     * bookingId taken from the shared tempBookingId. Amount, tax and final amount use the same
     * formulas as the final step of the booking methods. Boarding and drop-off are read at each
     * adapter's lastSelectedPosition, so both adapters must exist and have a position other than
     * -1.
     */
    private fun sendConfirmationScreen() {

        if (selectedPromoCode != null) {
            var fare = busList.baseFare

            if (busSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                fare += busList.baseFareLowerSleeper
            }
            if (busSeatList!!.filter { it.isSleeperSeat.not() && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                fare += busList.baseFare
            }
            if (busUpperSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                fare += busList.baseFareUpperSleeper
            }
        }

        val busBookingPassData = BusBookingPassData()
        busBookingPassData.type = "Return"

        busBookingPassData.bookingId = DrukCustomer.tempBookingId
        busBookingPassData.busId = busList.busId
        busBookingPassData.routeId = busList.routeId

        // Three calls are needed because calculateAmount prices one kind of seat per call. The
        // first passes only the base fare, so lower sleepers add 0. The second passes only the
        // lower sleeper fare, so lower non-sleepers add 0. The third passes the upper list with
        // the upper sleeper fare.
        var amount = 0.0

        amount += calculateSendAmount(busSeatList, null, "selected_seat", busList.baseFare)
        amount += calculateSendAmount(busSeatList, null, "selected_seat", null, busList.baseFareLowerSleeper)
        amount += calculateSendAmount(null, busUpperSeatList, "selected_seat", null, null, busList.baseFareUpperSleeper)

        busBookingPassData.amount = amount.toString()

        // Both values are reformatted from the return_date argument, read with the pattern dd
        // MMM,yyyy and written once as yyyy-MM-dd and once as hh:mm aa.
        busBookingPassData.date = Formatter.format(arguments?.getString("return_date"), "dd MMM,yyyy", "yyyy-MM-dd")
        busBookingPassData.time = Formatter.format(arguments?.getString("return_date"), "dd MMM,yyyy", "hh:mm aa")

        busBookingPassData.selectedSeat = selectedSeatId
        // Counts comma-separated parts: "seat,sleeper_seat" gives "2". A null selectedSeatType
        // gives the text "null", because toString is applied to the nullable size.
        busBookingPassData.totalSeat = this.selectedSeatType?.split(",")?.size.toString()
        busBookingPassData.baseFare = busList.baseFare

        busBookingPassData.boardingPoint = pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].name
        busBookingPassData.boardingTime = pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].time

        busBookingPassData.dropOffPoint = dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].name
        busBookingPassData.dropOffTime = dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].time

        busBookingPassData.promoCode = selectedPromoCode?.promocode

        // Tax is a flat amount per seat: gst times the number of selected_seat entries on both
        // decks. With tax "25" and 2 lower seats plus 1 upper seat, 25 × 2 + 25 × 1 gives "75.0".
        // With no tax value, gst is 0.0.
        val gst = busMainDetails?.tax?.toDouble() ?: 0.0
        busBookingPassData.tax = ((gst * busSeatList!!.filter { it.seatType.equals("selected_seat") }.size) + ((gst * busUpperSeatList!!.filter {
            it.seatType.equals("selected_seat")
        }.size)) ).toString()

        busBookingPassData.discount = ticketTotalDiscount.toString()

        val totalAmount: Double

        // Percentage codes take value percent of the seat amount, flat and fixed codes subtract
        // value as it is, and other types subtract nothing; tax is added after the discount.
        // Amount 1000 with a 10 percentage code and tax 75 gives 1000 − 100 + 75 = 975.0. A flat
        // or fixed code with a null value leaves discountAmt null, and the !! below throws.
        if (selectedPromoCode != null) {
            val discountAmt: Double?
            when (selectedPromoCode?.type) {

                "percentage" -> {
                    discountAmt = (busBookingPassData.amount!!.toDouble() * selectedPromoCode?.value!!.toFloat()) / 100
                }
                "flat", "fixed" -> {
                    discountAmt = selectedPromoCode?.value?.toDouble()
                }
                else -> {
                    discountAmt = 0.0
                }

            }

            ticketTotalDiscount = discountAmt
            totalAmount = (busBookingPassData.amount!!.toDouble() - discountAmt!!) + busBookingPassData.tax!!.toDouble()
        }
        else{
            totalAmount = busBookingPassData.amount!!.toDouble() + busBookingPassData.tax!!.toDouble()
        }

        busBookingPassData.finalAmount = totalAmount.toString()

        ticketTax = busBookingPassData.tax?.toDouble()
        ticketPrice = busBookingPassData.amount?.toDouble()
        ticketTotalAmount = totalAmount

        busBookingPassData.promoCodeType = selectedPromoCode?.type
        busBookingPassData.promoCodeId = selectedPromoCode?.id?.toString()
        busBookingPassData.promocodeDiscount = 0.0.toString()
        busBookingPassData.paymentType = selectedPromoCode?.type


        val bundle = bundleOf("bus_booking_pass_data" to busBookingPassData, "from_station" to fromStation, "to_station" to toStation)
        navigator.load(ReturnBusBookConfirmationFragment::class.java).setBundle(bundle).replace(true)
    }

    /**
     * Shows the toolbar with its back button, marks the current deck tab, and starts the seat-list
     * request whose answer drives the rest of the screen.
     */
    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        setUpText()
        getSeatList()
    }

    private fun setUpText() {
        // The lookup starts from the root view, so the tab is found anywhere in the window. The
        // safe calls make this do nothing while the fragment has no view.
        view?.rootView?.findViewById<AppCompatTextView>(selectedId)?.isSelected = true
    }

    private fun getSeatList() {
        showLoader()
        val parameter = Parameter()
        parameter.busId = busList.busId
        parameter.routeId = busList.routeId
        // An empty session.onwardId selects the departure_date argument. Once onwardId is set,
        // seats are loaded for the return_date argument instead.
        parameter.date = if (session.onwardId.isEmpty()) {
            Formatter.format(arguments?.getString("departure_date"), "dd MMM,yyyy", "yyyy-MM-dd")
        } else {
            Formatter.format(arguments?.getString("return_date"), "dd MMM,yyyy", "yyyy-MM-dd")
        }

        homeViewModel.getBusSeatList(parameter)
    }

    private fun loadData() {

        // seatLayout is split on "*": "2*2" gives 2 seats on the left and 2 on the right. A layout
        // without "*" throws IndexOutOfBoundsException at index 1, and a non-numeric part throws
        // NumberFormatException. busDetails, seatLayout, seatMapList and upperSeatMap must all be
        // non-null here.
        seatTypeLeft = busMainDetails!!.busDetails!!.seatLayout!!.split("*")[0].toInt()
        seatTypeRight = busMainDetails!!.busDetails!!.seatLayout!!.split("*")[1].toInt()
        totalSize = busMainDetails!!.busDetails!!.seatMapList!!.size
        totalSizeUpper = busMainDetails!!.busDetails!!.upperSeatMap!!.size



        busMainDetails?.busDetails?.name?.let { toolbar.setToolbarTitle(it) }
        requireView().findViewById<AppCompatTextView>(R.id.textViewTotalSeat).text = busMainDetails?.busDetails?.totalSeat
        // The screen opens on the lower deck. setListener runs after it, so the tabs and submit
        // are wired on every successful seat-list response.
        initViewObject(false)
        setListener()
    }

    /**
     * Rebuilds the grid for one deck on every call: a new GridLayoutManager with the response's
     * column count, a new adapter over the seat list, then updateSeatNumberAndFare for that deck.
     * Switching tabs keeps the selections, because the seatType marks live in the lists, not in
     * the adapters.
     */
    private fun initViewObject(isUpper: Boolean = false) {


        gridLayoutManager = GridLayoutManager(context!!, busMainDetails!!.busDetails!!.noOfColumns!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBusSeat).layoutManager = gridLayoutManager

        busSeatList = busMainDetails?.busDetails?.seatMapList
        busUpperSeatList = busMainDetails?.busDetails?.upperSeatMap

        // The deck tabs are shown only when an upper deck exists; a null or empty upperSeatMap
        // hides both tabs.
        if (busUpperSeatList == null || busUpperSeatList!!.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.textViewLower).hideView()
            requireView().findViewById<AppCompatTextView>(R.id.textViewUpper).hideView()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textViewLower).showView()
            requireView().findViewById<AppCompatTextView>(R.id.textViewUpper).showView()
        }

        if (isUpper) {

            // Each blocked seat number is compared with seatNo, and the first match becomes
            // booked. isSleeperSeat stays true only if the seat's type was sleeper_seat at that
            // moment.
            busMainDetails?.blockSeat?.forEach { seat ->
                val map = busUpperSeatList?.firstOrNull { seat == it.seatNo }
                map?.let {
                    if (map.seatType == "sleeper_seat") {
                        map.isSleeperSeat = true
                        map.seatType = "booked"
                    } else {
                        map.isSleeperSeat = false
                        map.seatType = "booked"
                    }
                }
            }

            busBookUpperSeatAdapter = BusBookUpperSeatAdapter(busUpperSeatList!!, this)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewBusSeat).adapter = busBookUpperSeatAdapter

            updateSeatNumberAndFare(true)


        } else {

            // mark blocked seats as booked
            busMainDetails?.blockSeat?.forEach { seat ->
                val map = busSeatList?.firstOrNull { seat == it.seatNo }

                // When no seat matches, map is null: the comparison is false, and the safe calls
                // in the else branch change nothing.
                if (map?.seatType == "sleeper_seat") {
                    map.isSleeperSeat = true
                    map.seatType = "booked"
                } else {
                    map?.isSleeperSeat = false
                    map?.seatType = "booked"
                }

            }

            // The adapter gets this class as its callback. onItemSelect then uses the tapped
            // position as an index into both busSeatList and busSeatListTmp.
            busBookSeatAdapter = BusBookSeatAdapter(busSeatList!!, this)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewBusSeat).adapter = busBookSeatAdapter

            updateSeatNumberAndFare(false)
        }
    }

    /**
     * When the shared isBackConfirmation flag is set, back navigates to
     * ReturnBusBookConfirmationFragment with the shared pass data and stations, and returns false.
     * Otherwise the base handling runs.
     */
    override fun onBackActionPerform(): Boolean {
        if (DrukCustomer.isBackConfirmation) {

            val bundle = bundleOf("bus_booking_pass_data" to DrukCustomer.busBookingPassData, "from_station" to DrukCustomer.fromStation, "to_station" to DrukCustomer.toStation)
            navigator.load(ReturnBusBookConfirmationFragment::class.java).setBundle(bundle).replace(true)

            return false
        } else
            return super.onBackActionPerform()
    }

    /**
     * Routes every tab and the submit button to onClick. It is called from loadData, so the
     * listeners are set again on each successful seat-list response.
     */
    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeLabel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLower).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewUpper).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetailsLabel).setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        when (view!!.id) {

            R.id.buttonSubmit -> {
                // isReturnBusSelection picks the flow. The !! throws only when the fragment has no
                // arguments, because Bundle.getBoolean returns false for a missing key.
                if (arguments?.getBoolean("isReturnBusSelection")!!) {
                    returnBusBooking()
                } else {
                    onWayBusBooking()
                }
            }

            // Switches the route step to boarding points and sets the button to btn_next, the text
            // that puts both booking methods on their boarding branch.
            R.id.textViewLabelBoardingPoint -> {

                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewFindNearPointLabel).text = getString(R.string.label_find_your_nearest_boarding_point)
                requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).showView()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewDropOffPoint).hideView()
            }

            // Switches to drop-off points. A one-way selection labels the button btn_book, which
            // onWayBusBooking treats as the final step. A return selection keeps btn_next, and
            // returnBusBooking treats next together with a selected pickup label as its final
            // step.
            R.id.textViewLabelPickUpPoint -> {
                if (arguments != null) {
                    if (arguments?.getBoolean("isReturnBusSelection")!!) {
                        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_book)

                    }
                } else
                    requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_book)
                requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).hideView()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewDropOffPoint).showView()
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewFindNearPointLabel).text = getString(R.string.label_find_your_nearest_drop_point)


            }

            // The button text set here is replaced when the seat check passes, because
            // performClick on the boarding label runs that onClick branch at once and sets
            // btn_next. If the seat text is empty or starts with a comma, the screen stays on the
            // seat step and an error is shown.
            R.id.textViewLabelRoute -> {
                if (arguments != null && arguments?.containsKey("return_date")!!) {
                    requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                } else if (arguments != null) {
                    if (arguments?.getBoolean("isReturnBusSelection")!!) {
                        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_book)
                    }
                } else
                    requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_book)

                if (requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text.isNotEmpty() && !requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text.toString().startsWith(",")) {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = false
                    requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = true
                    requireView().findViewById<Group>(R.id.groupRoute).showView()
                    requireView().findViewById<Group>(R.id.groupSelectSeat).hideView()
                    requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).performClick()
                } else {
                    val errorMsg = getString(R.string.error_msg_bus_selection)
                    showErrorMessage(errorMsg)
                }
            }

            // Request code 101 with this fragment as the target; onActivityResult handles the same
            // code when the result is RESULT_OK.
            R.id.textViewPromocodeLabel -> {
                val dialog = CustomPromocodeDialog()
                dialog.setTargetFragment(this, 101)
                dialog.show(fragmentManager!!, "CustomPromocodeDialog")
            }

            R.id.textViewSelectedSeatForBusDetailsLabel -> {


                val bundle = Bundle()
                val seatBottomSheet =  SelectedSeatsBottomSheet()
                // The cast holds because every list this class assigns to allSelectedSeats comes
                // from mutableListOf, which creates an ArrayList on the JVM.
                bundle.putParcelableArrayList("seatData", allSelectedSeats as ArrayList<SelectedSeatNumbersName>?) // Pass the selected seats
                seatBottomSheet.arguments = bundle

                seatBottomSheet.show(parentFragmentManager, seatBottomSheet.tag)
            }

            R.id.textViewLabelSelectSeat -> {
                // Going back to the seat step resets the button to btn_proceed, so the next submit
                // checks the seat selection again.
                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_proceed)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = false
                requireView().findViewById<Group>(R.id.groupRoute).hideView()
                requireView().findViewById<Group>(R.id.groupSelectSeat).showView()
            }

            R.id.textViewLower -> {
                // selectedId is stored so that setUpText and onResume agree with the active deck;
                // initViewObject then swaps the adapter and refreshes the totals.
                selectedId = view.id
                requireView().findViewById<AppCompatTextView>(R.id.textViewLower).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewUpper).isSelected = false
                initViewObject(false)
            }
            R.id.textViewUpper -> {
                selectedId = view.id
                requireView().findViewById<AppCompatTextView>(R.id.textViewUpper).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLower).isSelected = false
                initViewObject(true)
            }
        }
    }


    /**
     * For each name in selectedSeatsList, takes the first seat whose seatNumberName equals it and
     * records that name with the seat's type. Callers pass the copy lists, so the type is the
     * load-time one, not selected_seat. A name built from seatNo matches only if some seat's
     * seatNumberName equals it. A name found on both decks yields one entry from each call.
     */
    private fun mapSeatsToSelectedSeatNumbers(seats: List<Any>, selectedSeatsList: List<String>): List<SelectedSeatNumbersName> {
        val selectedSeatNumbersList = mutableListOf<SelectedSeatNumbersName>()

        selectedSeatsList.forEach { selectedSeatName ->
            val matchingSeat = seats.find { seat ->
                when (seat) {
                    is SeatMap -> seat.seatNumberName == selectedSeatName
                    is UpperSeatMap -> seat.seatNumberName == selectedSeatName
                    else -> false
                }
            }

            matchingSeat?.let {
                when (it) {
                    is SeatMap -> {
                        selectedSeatNumbersList.add(SelectedSeatNumbersName(it.seatNumberName, it.seatType))
                    }

                    is UpperSeatMap -> {
                        selectedSeatNumbersList.add(SelectedSeatNumbersName(it.seatNumberName, it.seatType))
                    }
                }
            }
        }

        return selectedSeatNumbersList
    }

    /**
     * Moves the one-way flow forward based on the button text. On proceed it checks the seat text
     * and opens the boarding list with btn_next. On next it needs a boarding point and moves to
     * drop-off with btn_book. Any other text is the final step. The point checks only reject a
     * lastSelectedPosition of -1; a null adapter compares as null, not -1, and passes.
     */
    private fun onWayBusBooking() {
        if (requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text == getString(R.string.btn_proceed)) {


            if (requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text?.isNotEmpty()!! && !requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text.toString().startsWith(",")) {


                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = false
                requireView().findViewById<Group>(R.id.groupRoute).showView()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).showView()
                requireView().findViewById<Group>(R.id.groupSelectSeat).hideView()
            } else {
                val errorMsg = getString(R.string.error_msg_bus_selection)
                showErrorMessage(errorMsg)
            }
        } else if (requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text == getString(R.string.btn_next)) {
            if (pickupPointAdapter?.lastSelectedPosition != -1) {

                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_book)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = true
                requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).hideView()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewDropOffPoint).showView()
            } else
                showErrorMessage("Please select boarding point")
        } else {
            if (dropOfPointAdapter?.lastSelectedPosition != -1) {

                if (selectedPromoCode != null) {
                    var fare = busList.baseFare

                    if (busSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                        fare += busList.baseFareLowerSleeper
                    }
                    if (busSeatList!!.filter { it.isSleeperSeat.not() && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                        fare += busList.baseFare
                    }
                    if (busUpperSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                        fare += busList.baseFareUpperSleeper
                    }
                }

                //one way bus booking
                val parameter = Parameter()
                parameter.busId = busList.busId
                parameter.routeId = busList.routeId
                parameter.baseFare = busList.baseFare


                var amount = 0.0
                // Uses the same three-call pricing as sendConfirmationScreen, so the sum gives
                // each selected seat exactly one fare.
                amount += calculateOnwayAmount(busSeatList, null, "selected_seat", busList.baseFare)
                amount += calculateOnwayAmount(busSeatList, null, "selected_seat", null, busList.baseFareLowerSleeper)
                amount += calculateOnwayAmount(null, busUpperSeatList, "selected_seat", null, null, busList.baseFareUpperSleeper)

                parameter.amount = amount.toString()
                // In the one-way flow, both date and time come from the departure_date argument.
                parameter.date = Formatter.format(arguments?.getString("departure_date"), "dd MMM,yyyy", "yyyy-MM-dd")
                parameter.time = Formatter.format(arguments?.getString("departure_date"), "dd MMM,yyyy", "hh:mm aa")

                parameter.typeAddress = "Onward"
                parameter.totalSeat = this.selectedSeatType?.split(",")?.size.toString()
                parameter.selectedSeat = selectedSeatId

                parameter.promoCode = selectedPromoCode?.promocode

                parameter.boardingPoint = pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].name
                parameter.boardingTime = pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].time

                parameter.dropOffPoint = dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].name
                parameter.dropOffTime = dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].time
                parameter.promoCodeType = selectedPromoCode?.type
                parameter.promoCodeId = selectedPromoCode?.id?.toString()


                val gst = busMainDetails?.tax?.toDouble() ?: 0.0
                val tax = (gst * busSeatList!!.filter { it.seatType.equals("selected_seat") }.size) + ((gst * busUpperSeatList!!.filter {
                    it.seatType.equals("selected_seat")
                }.size))

                parameter.tax = tax.toString()

                val totalAmount: Double

                if (selectedPromoCode != null) {
                    val discountAmt: Double?
                    when (selectedPromoCode?.type) {

                        "percentage" -> {
                            discountAmt = (parameter.amount.toDouble() * selectedPromoCode?.value!!.toFloat()) / 100
                        }
                        "flat", "fixed" -> {
                            discountAmt = selectedPromoCode?.value?.toDouble()
                        }
                        else -> {
                            discountAmt = 0.0
                        }
                    }

                    ticketTotalDiscount = discountAmt
                    totalAmount = (parameter.amount.toDouble() - discountAmt!!) + parameter.tax!!.toDouble()
                } else {

                    // With no promo code, ticketTotalDiscount goes back to null, so
                    // parameter.discount becomes the text "null" and the bundle carries a null
                    // discount.
                    ticketTotalDiscount = null
                    totalAmount = parameter.amount.toDouble() + parameter.tax!!.toDouble()
                }
                parameter.discount = ticketTotalDiscount.toString()
                parameter.finalAmount = totalAmount.toString()


                // The ticket fields are filled just before openPassengerDetailScreen, which puts
                // them into its bundle.
                ticketTax = parameter.tax?.toDouble()
                ticketPrice = parameter.amount.toDouble()
                ticketTotalAmount = totalAmount


                openPassengerDetailScreen(parameter)

            } else
                showErrorMessage("Please select drop off point")
        }
    }

    /**
     * Passes its arguments straight to calculateAmount; calculateSendAmount and
     * calculateReturnAmount do the same, so the three differ only in name.
     */
    private fun calculateOnwayAmount(
        sBusSeatList: List<SeatMap>? = null,
        sBusUpperSeatList: List<UpperSeatMap>? = null,
        seatType: String?,
        baseFare: String? = null,
        baseFareLower: String? = null,
        baseFareUpper: String? = null
    ): Double {

        return calculateAmount(sBusSeatList, sBusUpperSeatList, seatType, baseFare, baseFareLower, baseFareUpper)
    }

    private fun calculateSendAmount(
        sBusSeatList: List<SeatMap>? = null,
        sBusUpperSeatList: List<UpperSeatMap>? = null,
        seatType: String?,
        baseFare: String? = null,
        baseFareLower: String? = null,
        baseFareUpper: String? = null
    ): Double {

        return calculateAmount(sBusSeatList, sBusUpperSeatList, seatType, baseFare, baseFareLower, baseFareUpper)
    }

    private fun calculateReturnAmount(
        sBusSeatList: List<SeatMap>? = null,
        sBusUpperSeatList: List<UpperSeatMap>? = null,
        seatType: String?,
        baseFare: String? = null,
        baseFareLower: String? = null,
        baseFareUpper: String? = null
    ): Double {

        return calculateAmount(sBusSeatList, sBusUpperSeatList, seatType, baseFare, baseFareLower, baseFareUpper)
    }

    // Sums the fare of lower seats when a lower list is given, otherwise of upper seats
    private fun calculateAmount(
        seatList: List<SeatMap>?,
        upperSeatList: List<UpperSeatMap>?,
        seatType: String?,
        baseFare: String?,
        baseFareLower: String?,
        baseFareUpper: String?
    ): Double {

        // Only seats whose seatType equals seatType, ignoring case, are counted, and a missing
        // fare counts as 0.0. Example: lower seats 3 (seat) and 4 (sleeper) are selected, with
        // fares "500" and "700". The call with only baseFare gives 500 + 0 = 500, the call with
        // only baseFareLower gives 0 + 700 = 700, and their sum of 1200 prices each seat once. A
        // non-numeric fare throws NumberFormatException.
        var amount = 0.0

        // Because the lower branch wins whenever its list has seats, the upper-deck call passes
        // null as seatList.
        if (seatList.isNullOrEmpty().not()) {
            val busSeatList = seatList?.filter { it.seatType.equals(seatType, true) }
            busSeatList?.forEach { foreachSeat ->
                amount += if (foreachSeat.isSleeperSeat)
                    baseFareLower?.toDouble() ?: 0.0
                else
                    baseFare?.toDouble() ?: 0.0
            }
        } else {

            val busUpperSeatList = upperSeatList?.filter { it.seatType.equals(seatType, true) }
            busUpperSeatList?.forEach { foreachUpperSeat ->
                amount += baseFareUpper?.toDouble() ?: 0.0
            }
        }
        return amount
    }


    /**
     * Uses the same button-text steps as onWayBusBooking but ends differently. After the boarding
     * step the button stays btn_next when session.onwardId is empty and becomes btn_book
     * otherwise. The final step is reached with text next and the pickup label selected, or with
     * text book.
     */
    private fun returnBusBooking() {

        if (requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text == getString(R.string.btn_proceed)) {


            if (requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text?.isNotEmpty()!! && !requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text.toString().startsWith(",")) {

                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = false
                requireView().findViewById<Group>(R.id.groupRoute).showView()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).showView()
                requireView().findViewById<Group>(R.id.groupSelectSeat).hideView()
            } else {
                val errorMsg = getString(R.string.error_msg_bus_selection)
                showErrorMessage(errorMsg)
            }
        } else if ((requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text != getString(R.string.btn_next) && (requireView().findViewById<MaterialButton>(
                R.id.buttonSubmit
            ).text != getString(
                R.string.btn_book)
            )
            ) ||
            requireView().findViewById<AppCompatTextView>(
                R.id.textViewLabelPickUpPoint
            ).isSelected.not()) {
            if (requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text == getString(R.string.btn_next)) {
                if (pickupPointAdapter?.lastSelectedPosition != -1) {

                    requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = if (session.onwardId.isEmpty())
                        getString(R.string.btn_next)
                    else
                        getString(R.string.btn_book)

                    requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = false
                    requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = true
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).hideView()
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewDropOffPoint).showView()
                } else
                    showErrorMessage("Please select boarding point")
            }
        } else {
            if (dropOfPointAdapter?.lastSelectedPosition != -1) {
                // An empty onwardId builds an Onward booking like the one-way flow, with boarding,
                // drop-off and promo fields. Otherwise it builds a Return booking linked to the
                // shared onwardId.
                if (session.onwardId.isEmpty()) {

                    if (selectedPromoCode != null) {
                        var fare = busList.baseFare

                        if (busSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                            fare += busList.baseFareLowerSleeper
                        }
                        if (busSeatList!!.filter { it.isSleeperSeat.not() && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                            fare += busList.baseFare
                        }
                        if (busUpperSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.isNotEmpty()) {
                            fare += busList.baseFareUpperSleeper
                        }
                    }

                    //one way bus booking
                    val parameter = Parameter()
                    parameter.busId = busList.busId
                    parameter.routeId = busList.routeId
                    parameter.baseFare = busList.baseFare


                    var amount = 0.0
                    amount += calculateReturnAmount(busSeatList, null, "selected_seat", busList.baseFare)
                    amount += calculateReturnAmount(busSeatList, null, "selected_seat", null, busList.baseFareLowerSleeper)
                    amount += calculateReturnAmount(null, busUpperSeatList, "selected_seat", null, null, busList.baseFareUpperSleeper)

                    parameter.amount = amount.toString()
                    // In this branch the date comes from departure_date, while the time comes from
                    // return_date.
                    parameter.date = Formatter.format(arguments?.getString("departure_date"), "dd MMM,yyyy", "yyyy-MM-dd")
                    parameter.time = Formatter.format(arguments?.getString("return_date"), "dd MMM,yyyy", "hh:mm aa")

                    parameter.typeAddress = "Onward"
                    parameter.totalSeat = this.selectedSeatType?.split(",")?.size.toString()
                    parameter.selectedSeat = selectedSeatId

                    parameter.promoCode = selectedPromoCode?.promocode

                    parameter.boardingPoint = pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].name
                    parameter.boardingTime = pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].time

                    parameter.dropOffPoint = dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].name
                    parameter.dropOffTime = dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].time
                    parameter.promoCodeType = selectedPromoCode?.type
                    parameter.promoCodeId = selectedPromoCode?.id?.toString()


                    val gst = busMainDetails?.tax?.toDouble() ?: 0.0
                    val tax = (gst * busSeatList!!.filter { it.seatType.equals("selected_seat") }.size) + ((gst * busUpperSeatList!!.filter {
                        it.seatType.equals("selected_seat")
                    }.size))

                    parameter.tax = tax.toString()

                    val totalAmount: Double

                    if (selectedPromoCode != null) {
                        val discountAmt: Double?
                        when (selectedPromoCode?.type) {

                            "percentage" -> {
                                discountAmt = (parameter.amount.toDouble() * selectedPromoCode?.value!!.toFloat()) / 100
                            }
                            "flat", "fixed" -> {
                                discountAmt = selectedPromoCode?.value?.toDouble()
                            }
                            else -> {
                                discountAmt = 0.0
                            }
                        }

                        ticketTotalDiscount = discountAmt
                        totalAmount = (parameter.amount.toDouble() - discountAmt!!) + parameter.tax!!.toDouble()
                    } else {

                        ticketTotalDiscount = null
                        totalAmount = parameter.amount.toDouble() + parameter.tax!!.toDouble()
                    }

                    parameter.discount = ticketTotalDiscount.toString()

                    ticketPrice = parameter.amount.toDouble()
                    ticketTax = parameter.tax?.toDouble()
                    ticketTotalAmount = totalAmount

                    parameter.finalAmount = totalAmount.toString()

                    openPassengerDetailScreen(parameter)

                } else {
                    // The Return parameter carries no boarding, drop-off or promo fields; the
                    // passenger screen gets those through the bundle in openPassengerDetailScreen.
                    val parameter = Parameter()


                    var amount = 0.0
                    amount += calculateReturnAmount(busSeatList, null, "selected_seat", busList.baseFare)
                    amount += calculateReturnAmount(busSeatList, null, "selected_seat", null, busList.baseFareLowerSleeper)
                    amount += calculateReturnAmount(null, busUpperSeatList, "selected_seat", null, null, busList.baseFareUpperSleeper)
                    parameter.amount = amount.toString()
                    parameter.busId = busList.busId
                    parameter.routeId = busList.routeId

                    parameter.date = Formatter.format(arguments?.getString("return_date"), "dd MMM,yyyy", "yyyy-MM-dd")
                    parameter.time = Formatter.format(arguments?.getString("return_date"), "dd MMM,yyyy", "hh:mm aa")

                    parameter.typeAddress = "Return"
                    parameter.onwardId = DrukCustomer.onwardId


                    val gst = busMainDetails?.tax?.toDouble() ?: 0.0
                    val tax = (gst * busSeatList!!.filter { it.seatType.equals("selected_seat") }.size) + ((gst * busUpperSeatList!!.filter {
                        it.seatType.equals("selected_seat")
                    }.size))

                    parameter.tax = tax.toString()

                    parameter.totalSeat = this.selectedSeatType?.split(",")?.size.toString()
                    parameter.selectedSeat = selectedSeatId

                    // The local amount and tax are used directly here instead of being parsed back
                    // from the parameter strings; the formulas match the Onward branch.
                    ticketTax = tax
                    ticketPrice = amount
                    val totalAmount: Double
                    if (selectedPromoCode != null) {
                        val discountAmt: Double?
                        when (selectedPromoCode?.type) {

                            "percentage" -> {
                                // value times amount over 100: a value of 10 on an amount of 1200
                                // gives 120.0.
                                discountAmt = (selectedPromoCode?.value!! * amount) / 100
                            }
                            "flat", "fixed" -> {
                                discountAmt = selectedPromoCode?.value?.toDouble()
                            }
                            else -> {
                                discountAmt = 0.0
                            }
                        }

                        ticketTotalDiscount = discountAmt
                        totalAmount = amount - discountAmt!! + tax

                    } else {
                        ticketTotalDiscount = null
                        totalAmount = amount + tax

                    }

                    parameter.discount = ticketTotalDiscount.toString()

                    ticketTotalAmount = totalAmount

                    parameter.finalAmount = totalAmount.toString()


                    openPassengerDetailScreen(parameter)

                }
            } else
                showErrorMessage("Please select drop off point")
        }
    }

    /**
     * Bundles the booking parameter with everything the passenger screen reads: the promo code,
     * seat ids, types and prices, the ticket amounts and the chosen points. price_booking_bus is
     * the fare text with the currency-symbol string removed. The seat text is joined with ",",
     * while selectedSeatNumberName is joined with ", ". The point lookups index by
     * lastSelectedPosition, so callers first check that it is not -1.
     */
    private fun openPassengerDetailScreen(parameter: Parameter) {


        val bundle = bundleOf(
            "bus_booking_data" to parameter,
            "selected_promo_code" to selectedPromoCode,
            "selected_bus_seat" to selectedSeatId,
            "bus_main_details" to busMainDetails,
            "price_booking_bus" to requireView().findViewById<AppCompatTextView>(R.id.textViewTotalFare).text.toString()
                .replace(getString(R.string.cureent_symbol_nu), ""),
            "bus_list" to busList,
            "server_date" to serverDate,
            "return_date" to arguments?.getString("return_date"),
            "departure_date" to arguments?.getString("departure_date"),
            "from_station" to fromStation,
            "to_station" to toStation,
            "isReturnBusSelection" to arguments?.getBoolean("isReturnBusSelection")!!,
            "bordering_point" to pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].name,
            "bordering_time" to pickupPointAdapter?.list!![pickupPointAdapter!!.lastSelectedPosition].time,
            "dropoff_point" to dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].name,
            "dropoff_time" to dropOfPointAdapter?.list!![dropOfPointAdapter!!.lastSelectedPosition].time,
            "selectedSeatNumber" to requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text.toString(),
            "selectedSeatType" to selectedSeatType,
            "selectedSeatPrice" to selectedSeatPrice,
            "tax" to ticketTax,
            "amount" to ticketPrice,
            "finalAmount" to ticketTotalAmount,
            "discount" to ticketTotalDiscount,
            "selectedSeatNumberName" to selectedSeats.joinToString(", ")
        )
        navigator.load(PassengerDetailsFragment::class.java).setBundle(bundle).replace(true)
    }


    /**
     * Handles the promo dialog's result. remove=true clears the code, its text and the apply icon
     * at once. Otherwise the entered code is sent to checkBusPromoCode, and the outcome arrives in
     * checkBusPromoCodeLiveData. A RESULT_OK with a null Intent makes the !! throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 101 && resultCode == Activity.RESULT_OK -> {

                if (data?.getBooleanExtra("remove", false)!!) {
                    selectedPromoCode = null
                    requireView().findViewById<AppCompatTextView>(R.id.textViewPromocode).text = ""
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewApply).hideView()

                } else {
                    showLoader()
                    val parameter = Parameter()
                    parameter.promoCode = data?.getStringExtra("promocode")
                    homeViewModel.checkBusPromoCode(parameter)
                }
            }

        }

    }

    /**
     * Toggles one lower seat. A selectable type becomes selected_seat, and its type and fare are
     * recorded. A selected_seat gets its type back and loses its name, fare and type records. Any
     * other type, such as booked, changes nothing, but the grid and totals are still refreshed.
     * After that, allSelectedSeats is rebuilt from both copy lists.
     */
    override fun onItemSelect(view: View, position: Int) {


        when (busSeatList!![position].seatType) {
            "seat", "searter_seat", "sleeper_seat" -> {
                selectedSeatTypes.add(busSeatList!![position].seatType.toString())
                // isSleeperSeat is fixed at selection, so deselection and every fare sum know
                // which fare applied to the seat.
                busSeatList!![position].isSleeperSeat = busSeatList!![position].seatType == "sleeper_seat"
                busSeatList!![position].seatType = "selected_seat"

                if (busSeatList!![position].isSleeperSeat) {
                    // If the fare is not an integer string, return leaves onItemSelect after the
                    // seat is already marked and its type recorded. The adapter refresh, totals
                    // and allSelectedSeats rebuild below are then skipped for this tap.
                    selectedSeatPrices.add((busList.baseFareLowerSleeper?.toIntOrNull() ?: return).toString())
                } else {
                    selectedSeatPrices.add((busList.baseFare?.toIntOrNull() ?: return).toString())
                }
                Log.e("+++SEAT 1 : ", Gson().toJson(selectedSeatTypes))
                Log.e("+++PRICE 1 : ", Gson().toJson(selectedSeatPrices))
            }

            "selected_seat" -> {
                // The type is restored from isSleeperSeat, and a seat that was "searter_seat" at
                // load time gets that type back from busSeatListTmp.
                if (busSeatList!![position].isSleeperSeat)
                    busSeatList!![position].seatType = "sleeper_seat"
                else
                    busSeatList!![position].seatType = "seat"
                if (busSeatListTmp!![position].seatType == "searter_seat")
                    busSeatList!![position].seatType = "searter_seat"

                // The name is built the same way updateSeatNumberAndFare builds it: seatNumberName
                // when non-empty, otherwise seatNo.
                val seatName =
                    if (busSeatList!![position].seatNumberName.isNullOrEmpty().not()) busSeatList!![position].seatNumberName.toString() else busSeatList!![position].seatNo.toString()
                selectedSeats.remove(seatName)

                // remove drops the first equal string. Prices of the same fare are identical
                // strings, so it does not matter which one goes.
                if (busSeatList!![position].isSleeperSeat) selectedSeatPrices.remove((busList.baseFareLowerSleeper?.toIntOrNull()).toString())
                else selectedSeatPrices.remove((busList.baseFare?.toIntOrNull()).toString())

                // This runs after the type was restored, so it removes the first string equal to
                // the restored type from selectedSeatTypes.
                selectedSeatTypes.remove(busSeatList!![position].seatType.toString())
            }
        }

        // Redraws every seat, because the adapter shows the same list whose item changed.
        busBookSeatAdapter.notifyDataSetChanged()

        updateSeatNumberAndFare(false)

        // Map selected seats to SelectedSeatNumbersName
        selectedSeatsFromBusSeats = mapSeatsToSelectedSeatNumbers(busSeatListTmp!!, selectedSeats)
        selectedSeatsFromBusUpperSeats = mapSeatsToSelectedSeatNumbers(busUpperSeatListTmp!!, selectedSeats)

        // Combine both lists
        val combinedList = mutableListOf<SelectedSeatNumbersName>()
        combinedList.addAll(selectedSeatsFromBusSeats)
        combinedList.addAll(selectedSeatsFromBusUpperSeats)

        // Assign the combined list to allSelectedSeats
        allSelectedSeats = combinedList
    }

    /**
     * The upper-deck counterpart of onItemSelect. Every selected upper seat is flagged
     * isSleeperSeat and priced at the upper sleeper fare, whatever its original type.
     */
    override fun onUpperItemSelect(view: View, position: Int) {



        when (busUpperSeatList!![position].seatType) {
            "seat", "searter_seat", "sleeper_seat" -> {
                selectedSeatTypes.add(busUpperSeatList!![position].seatType.toString())
                busUpperSeatList!![position].isSleeperSeat = true
                busUpperSeatList!![position].seatType = "selected_seat"
                selectedSeatPrices.add((busList.baseFareUpperSleeper?.toIntOrNull() ?: return).toString())
                Log.e("+++SEAT U : ", Gson().toJson(selectedSeatTypes))
                Log.e("+++PRICE U : ", Gson().toJson(selectedSeatPrices))
            }

            "selected_seat" -> {


                // Selection set isSleeperSeat to true, so a selected upper seat gets sleeper_seat
                // back here.
                if (busUpperSeatList!![position].isSleeperSeat)
                    busUpperSeatList!![position].seatType = "sleeper_seat"
                else
                    busUpperSeatList!![position].seatType = "seat"
                val seatName =
                    if (busUpperSeatList!![position].seatNumberName.isNullOrEmpty().not()) busUpperSeatList!![position].seatNumberName.toString() else busUpperSeatList!![position].seatNo.toString()

                // Price and type are read after the restore, so the type removed from
                // selectedSeatTypes is the restored one.
                val price = (busList.baseFareUpperSleeper?.toIntOrNull()).toString()
                val type = busUpperSeatList!![position].seatType.toString()

                selectedSeats.remove(seatName)
                selectedSeatPrices.remove(price)
                selectedSeatTypes.remove(type)


            }
        }

        busBookUpperSeatAdapter.notifyDataSetChanged()

        // Passing true makes updateSeatNumberAndFare collect new names from the upper deck only.
        updateSeatNumberAndFare(true)

        // Map selected seats to SelectedSeatNumbersName
        selectedSeatsFromBusSeats = mapSeatsToSelectedSeatNumbers(busSeatListTmp!!, selectedSeats)
        selectedSeatsFromBusUpperSeats = mapSeatsToSelectedSeatNumbers(busUpperSeatListTmp!!, selectedSeats)

        // Combine both lists
        val combinedList = mutableListOf<SelectedSeatNumbersName>()
        combinedList.addAll(selectedSeatsFromBusSeats)
        combinedList.addAll(selectedSeatsFromBusUpperSeats)

        // Assign the combined list to allSelectedSeats
        allSelectedSeats = combinedList
    }


    /**
     * Refreshes the seat text, the fare and the joined id, type and price strings. New names are
     * taken only from the given deck, but the fare and selectedSeatId always count both decks.
     */
    private fun updateSeatNumberAndFare(isUpper: Boolean = false) {



        // Get lists of selected seats
        val selectedFromSeatList = busSeatList?.filter { it.seatType.equals("selected_seat") }

        val selectedFromUpperSeatList = busUpperSeatList?.filter { it.seatType.equals("selected_seat") }

        val seatNumbers = if (isUpper) {
            selectedFromUpperSeatList
                ?.map { seat ->
                    if (seat.seatNumberName.isNullOrEmpty().not()) {
                        seat.seatNumberName.toString()
                    } else {
                        seat.seatNo.toString()
                    }
                } ?: emptyList()
        } else {

            selectedFromSeatList
                ?.map { seat ->
                    if (seat.seatNumberName.isNullOrEmpty().not()) {
                        seat.seatNumberName.toString()
                    } else {
                        seat.seatNo.toString()
                    }
                } ?: emptyList()

        }


        // Update the selectedSeats list without duplicates
        for (seatNumber in seatNumbers) {

            // Names are only added here, never removed, so the tap handlers must remove them on
            // deselection; the list keeps the order in which seats were first selected.
            if (!selectedSeats.contains(seatNumber)) {
                selectedSeats.add(seatNumber)
            }
        }

        // Update UI with selected seats
        requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text = selectedSeats.joinToString(",")


        // Update fare based on selections
        if (isUpper) {
            // The fare is summed in whole units: 2 lower seats at base "500", 1 lower sleeper at
            // "700" and 1 upper seat at "800" give 1000 + 700 + 800 = 2500, shown as "2500.0".
            // toInt throws NumberFormatException on a fare such as "500.50". In this branch a null
            // baseFare throws, while the other branch counts it as 0.
            val baseFareUpperSleeper = busUpperSeatList!!.filter { it.seatType.equals("selected_seat") }.size *
                    (busList.baseFareUpperSleeper?.toInt() ?: 0)
            val baseFareLowerSleeper = busSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.size *
                    (busList.baseFareLowerSleeper?.toInt() ?: 0)
            val baseFare = busSeatList!!.filter { !it.isSleeperSeat && it.seatType.equals("selected_seat") }.size *
                    busList.baseFare!!.toInt()

            requireView().findViewById<AppCompatTextView>(R.id.textViewTotalFare).text = getString(R.string.cureent_symbol, "%.1f".format(baseFare + baseFareUpperSleeper + baseFareLowerSleeper.toFloat()))
            // Lower seatNos, a comma, then upper seatNos. Trimming one comma from each end handles
            // an empty deck: lower 3,4 with no upper seats gives "3,4," and then "3,4", and
            // nothing selected gives "".
            selectedSeatId = (busSeatList!!.filter { it.seatType.equals("selected_seat") }.joinToString(",") { it.seatNo.toString() } + ","+
                    busUpperSeatList!!.filter { it.seatType.equals("selected_seat") }.joinToString(",") { it.seatNo.toString() }).removeSuffix(",").removePrefix(",")
            selectedSeatType = selectedSeatTypes.joinToString(",")
            selectedSeatPrice = selectedSeatPrices.joinToString(",")
        } else {
            val baseFareUpperSleeper = busUpperSeatList!!.filter { it.seatType.equals("selected_seat") }.size *
                    (busList.baseFareUpperSleeper?.toInt() ?: 0)
            val baseFareLowerSleeper = busSeatList!!.filter { it.isSleeperSeat && it.seatType.equals("selected_seat") }.size *
                    (busList.baseFareLowerSleeper?.toInt() ?: 0)
            val baseFare = busSeatList!!.filter { !it.isSleeperSeat && it.seatType.equals("selected_seat") }.size *
                    (busList.baseFare?.toInt() ?: 0)

            requireView().findViewById<AppCompatTextView>(R.id.textViewTotalFare).text = getString(R.string.cureent_symbol, "%.1f".format(baseFare + baseFareUpperSleeper + baseFareLowerSleeper.toFloat()))
            selectedSeatId = (busSeatList!!.filter { it.seatType.equals("selected_seat") }.joinToString(",") { it.seatNo.toString() } +","+
                    busUpperSeatList!!.filter { it.seatType.equals("selected_seat") }.joinToString(",") { it.seatNo.toString() }).removeSuffix(",").removePrefix(",")
            selectedSeatType = selectedSeatTypes.joinToString(",")
            selectedSeatPrice = selectedSeatPrices.joinToString(",")
        }
    }

    override fun createLayout() = R.layout.home_fragment_bus_details

    /**
     * Each resume clears the visible seat text and the name lists, and sets the deck tab back to
     * lower. The seatType marks in the seat lists and the type and price records keep their
     * values, so the next updateSeatNumberAndFare adds names again from the marks of the deck it
     * is given.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text = ""
        selectedId = R.id.textViewLower
        requireView().findViewById<AppCompatTextView>(R.id.textViewLower).isSelected = true
        requireView().findViewById<AppCompatTextView>(R.id.textViewUpper).isSelected = false

        selectedSeats.clear()
        selectedSeatsToAdd.clear()
        allSelectedSeats.clear()
        selectedSeatNumbersNameList.clear()
        setUpText()

    }
}
