/*
 * Lets a user change the seats and the boarding and drop-off points of an existing bus booking.
 * The work runs as a chain of requests. bindData asks for the booking by its onward id. The
 * booking observer then requests the seat map for the booking date. The seat observer builds the
 * seat grid and requests nearby points, and the points observer fills both point lists. Seat taps
 * change seatType directly in the shared busSeatList, and updateSeatNumberAndFare rebuilds the
 * fare and the selected-seat text from that list. The submit button's label acts as the step
 * state: proceed, then next on the boarding tab, then next on the drop tab, which sends
 * modifySeat; a successful reply goes back.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.BusMainDetails
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Promocode
import com.pelsaria.customer.data.pojo.SeatMap
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.BusBookSeatAdapter
import com.pelsaria.customer.ui.activities.home.adapters.PickupPointAdapter
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromocodeDialog
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.LocationManager
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class ReturnBusDetailModifyFragment : BaseFragment(), View.OnClickListener, OnRecyclerViewItemSelect {
    /**
     * Lazy, so the ViewModel is created on first use, which is registerObserver during onCreate.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    /**
     * These three defaults are overwritten by loadData once the seat map arrives.
     */
    private var totalSize = 32
    private var seatTypeLeft = 2
    private var seatTypeRight = 2

    private lateinit var gridLayoutManager: GridLayoutManager

    private var busMainDetails: BusMainDetails? = null
    /**
     * Holds the same list object as busDetails.seatMapList, so taps that change a seat's seatType
     * change the bus data itself. Fare, seat text and the submitted seat count are all counted
     * from this list.
     */
    private var busSeatList: ArrayList<SeatMap>? = null

    private var busId: String? = null
    private var routeId: String? = null
    /**
     * Kept as a whole-number string. For example, a fare of 450.75 is stored as "450", and later
     * steps call toInt on it.
     */
    private var baseFare: String? = null

    /**
     * Set when a code check succeeds, and cleared when a check fails or the dialog returns
     * "remove". It is read only when the final modify request is built.
     */
    private var selectedPromoCode: Promocode? = null

    @Inject
    lateinit var locationManager: LocationManager

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_bus_details
    }

    private lateinit var busBookSeatAdapter: BusBookSeatAdapter

    /**
     * Observers are registered here, before bindData sends the first request, so no reply in the
     * chain is missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Reply to modifySeat. The loader is hidden either way, and only a success leaves the
        // screen.
        homeViewModel.modifySeatLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                navigator.goBack()
            } else {
                showMessage(it.message)
            }
        }

        // Reply to a promo code check started from onActivityResult. On success the code must
        // carry data, because of the !!.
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

        // First reply in the chain. The booking is also stored on the ViewModel, because
        // getSeatList and the final request both read its bookingDate from there. The loader stays
        // up here because more requests follow.
        homeViewModel.busBookingDetailsLiveData.observe(this) {
            if (it.responseCode == 1) {
                it.data?.let { data ->
                    homeViewModel.busBookingDetails = data

                    busId = data.busId.toString()
                    routeId = data.routeId.toString()
                    baseFare = data.baseFare?.toInt().toString()

                    getSeatList()
                }
            } else {
                showErrorMessage(it.message)
            }
        }

        // The grid is built before the point list is requested, so busId and routeId set by the
        // booking reply are reused here.
        homeViewModel.searchBusSeatListLiveData.observe(this) {
            if (it.responseCode == 1) {
                busMainDetails = it.data

                loadData()

                val parameter = Parameter()
                parameter.busId = busId
                parameter.routeId = routeId
                // With no last location, the safe calls yield null and the field is omitted
                // rather than sent as the text "null".
                parameter.latitude = locationManager.lastLocation?.latitude?.toString()
                parameter.longitude = locationManager.lastLocation?.longitude?.toString()
                homeViewModel.listPickUpDropOff(parameter)
            } else {
                showErrorMessage(it.message)
            }
        }

        // Last reply in the chain. The selections used later come from each adapter's
        // lastSelectedPosition. A missing pickup or dropoff list fails on the !!.
        homeViewModel.listPickUpDropOffLiveData.observe(this) {
            hideLoader()

            if (it.responseCode == 1) {
                pickupPointAdapter = PickupPointAdapter(it.data?.pickup!!, object : OnRecyclerViewItemSelect {
                    override fun onItemSelect(view: View, position: Int) {
                        isAnyPickUpSelected = true
                        isAnyDropOffPointSelected = true
                    }

                    override fun onUpperItemSelect(view: View, position: Int) {
                        isAnyPickUpSelected = true
                        isAnyDropOffPointSelected = true
                    }
                })
                requireView().findViewById<RecyclerView>(R.id.recyclerViewBoardingPoint).adapter = pickupPointAdapter

                dropOfPointAdapter = PickupPointAdapter(it.data!!.dropoff!!, object : OnRecyclerViewItemSelect {
                    override fun onItemSelect(view: View, position: Int) {
                    }

                    override fun onUpperItemSelect(view: View, position: Int) {
                    }
                })
                requireView().findViewById<RecyclerView>(R.id.recyclerViewDropOffPoint).adapter = dropOfPointAdapter

                // Once the points are ready, the screen opens on the seat tab with the route group
                // hidden.
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = false

                requireView().findViewById<View>(R.id.groupRoute).hideView()

                requireView().findViewById<View>(R.id.groupSelectSeat).showView()
            } else {
                showErrorMessage(it.message)
                // With no points there is nothing to choose, so submit is turned off.
                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).isEnabled = false
            }
        }
    }

    /**
     * Starts the request chain with the booking id kept in the session.
     */
    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)

        val parameter = Parameter()
        parameter.bookingId = session.onwardId
        homeViewModel.busBookingDetails(parameter)
    }

    private fun getSeatList() {
        val parameter = Parameter()
        parameter.busId = busId
        parameter.routeId = routeId
        // Passes the stored booking timestamp with its input pattern and a date-only output
        // pattern, so the seat map is fetched for that day.
        parameter.date = Formatter.format(homeViewModel.busBookingDetails?.bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd")
        homeViewModel.getBusSeatList(parameter)
    }

    private fun loadData() {
        // busDetails, seatLayout and seatMapList must be present. seatLayout must hold two numbers
        // joined by "*"; for example "2*1" gives left 2 and right 1. Text without "*" fails at
        // index 1.
        busMainDetails!!.busDetails!!.apply {
            seatTypeLeft = seatLayout!!.split("*")[0].toInt()
            seatTypeRight = seatLayout!!.split("*")[1].toInt()

            totalSize = seatMapList!!.size

            name?.let {
                toolbar.setToolbarTitle(it)
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.textViewTotalSeat).text = busMainDetails?.busDetails?.totalSeat

        initViewObject()
        setListener()
    }

    private var isAnyPickUpSelected = false
    private var isAnyDropOffPointSelected = false

    private var pickupPointAdapter: PickupPointAdapter? = null
    private var dropOfPointAdapter: PickupPointAdapter? = null

    /**
     * Columns come from noOfColumns, so the grid shape follows the server layout and not the
     * left/right fields.
     */
    private fun initViewObject() {
        gridLayoutManager = GridLayoutManager(context!!, busMainDetails!!.busDetails!!.noOfColumns!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBusSeat).layoutManager = gridLayoutManager

        // bind data, marking blocked seats as booked
        busSeatList = busMainDetails!!.busDetails?.seatMapList
        // Each blocked number is matched against seatNumberName, or against seatNo when the name
        // is null or empty. find marks only the first match. A seat marked "booked" is not among
        // the types that taps toggle, so it can't be picked.
        busMainDetails?.blockSeat?.forEach { seatNumber ->
            busSeatList?.find { map ->
                seatNumber == if (map.seatNumberName.isNullOrEmpty()) map.seatNo else map.seatNumberName
            }?.let {
                it.seatType = "booked"
            }
        }
        busBookSeatAdapter = BusBookSeatAdapter(busSeatList!!, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBusSeat).adapter = busBookSeatAdapter

        // Shows the starting fare and seat text. This stays zero and empty unless the server
        // already sent seats as "selected_seat".
        updateSeatNumberAndFare()
    }

    /**
     * Listeners are attached only after the seat map loads, so taps before then do nothing.
     */
    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeLabel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonSubmit -> {
                returnBusBooking()
            }
            R.id.textViewLabelSelectSeat -> {
                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_proceed)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = false

                requireView().findViewById<View>(R.id.groupRoute).hideView()

                requireView().findViewById<View>(R.id.groupSelectSeat).showView()
            }
            // The boarding tab shows the pickup list and hides the drop list.
            R.id.textViewLabelBoardingPoint -> {
                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewFindNearPointLabel).text = getString(R.string.label_find_your_nearest_boarding_point)
                requireView().findViewById<View>(R.id.recyclerViewBoardingPoint).showView()
                requireView().findViewById<View>(R.id.recyclerViewDropOffPoint).hideView()
            }
            // The drop tab. It only swaps the visible list and texts; it doesn't check whether a
            // boarding point was chosen.
            R.id.textViewLabelPickUpPoint -> {
                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                requireView().findViewById<View>(R.id.recyclerViewBoardingPoint).hideView()
                requireView().findViewById<View>(R.id.recyclerViewDropOffPoint).showView()
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewFindNearPointLabel).text = getString(R.string.label_find_your_nearest_drop_point)
            }
            R.id.textViewLabelRoute -> {
                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_book)

                // The "return_date" and "isReturnBusSelection" argument keys replace the book
                // label with next.
                if (arguments != null && arguments!!.containsKey("return_date")) {
                    requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                } else if (arguments != null && arguments!!.containsKey("isReturnBusSelection")) {
                    requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                }

                val selectedSeat = requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text
                // Rejects an empty selection, or one starting with a comma. A leading comma
                // appears when the first selected seat has an empty name; for example, names ""
                // and "B2" join to ",B2".
                if (selectedSeat.isEmpty() || selectedSeat.toString().startsWith(",")) {
                    showErrorMessage(getString(R.string.error_msg_bus_selection))
                    return
                }

                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = true

                requireView().findViewById<View>(R.id.groupRoute).showView()
                requireView().findViewById<View>(R.id.groupSelectSeat).hideView()

                // Opening the boarding tab also sets the button to next, which replaces whatever
                // label was set above.
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).performClick()
            }
            R.id.textViewPromocodeLabel -> {
                val customPromocodeDialog = CustomPromocodeDialog()
                // Request code 101 is the one onActivityResult checks for the dialog's result.
                customPromocodeDialog.setTargetFragment(this, 101)
                customPromocodeDialog.show(fragmentManager!!, "CustomPromocodeDialog")
            }
        }
    }

    /**
     * The button label chooses the step. The branch for next with the drop tab selected must come
     * before the plain next branch; otherwise the final step could never be reached.
     */
    private fun returnBusBooking() {
        when {
            requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text == getString(R.string.btn_proceed) -> {
                val selectedSeat = requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text
                if (selectedSeat.isEmpty() || selectedSeat.toString().startsWith(",")) {
                    showErrorMessage(getString(R.string.error_msg_bus_selection))
                    return
                }

                requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelSelectSeat).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelRoute).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = false
                requireView().findViewById<View>(R.id.groupRoute).showView()
                requireView().findViewById<View>(R.id.recyclerViewBoardingPoint).showView()
                requireView().findViewById<View>(R.id.groupSelectSeat).hideView()
            }
            requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text == getString(R.string.btn_next) && requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected -> {
                // A lastSelectedPosition of -1 means no drop-off row is selected.
                if (dropOfPointAdapter != null && dropOfPointAdapter?.lastSelectedPosition != -1) {
                    showLoader()
                    var intCost = 0
                    var discount: Float = 0.0f

                    // The discount is worked out per seat. With baseFare "500", a percentage code
                    // of 10 gives a discount of 50 and an intCost of 450. A flat code of 30 gives
                    // an intCost of 470.
                    selectedPromoCode?.let { promocode ->
                        val amount = baseFare
                        if (promocode.type == "percentage") {
                            discount = (baseFare!!.toFloat() * promocode.value!!) / 100
                            intCost = (amount!!.toFloat() - discount).toInt()
                        } else {
                            discount = promocode.value!!
                            intCost = (amount!!.toFloat() - promocode.value!!).toInt()
                        }
                    }

                    val parameter = Parameter()
                    parameter.onwardId = DrukCustomer.onwardId
                    parameter.busId = busId
                    parameter.routeId = routeId
                    parameter.date = Formatter.format(homeViewModel.busBookingDetails?.bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd")
                    // The seat count comes from the list, while the seat names are read back from
                    // the text view that updateSeatNumberAndFare filled.
                    val selectedSeat = busSeatList!!.filter {
                        it.seatType == "selected_seat"
                    }
                    parameter.totalSeat = selectedSeat.size.toString()
                    parameter.selectedSeat = requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text.toString()
                    parameter.baseFare = baseFare
                    parameter.amount = parameter.baseFare.toString()
                    // With a code, the total is the discounted per-seat cost times the seats, so
                    // 450 for 2 seats gives "900". Without a code it is baseFare times the seats,
                    // so 500 for 2 seats gives "1000".
                    parameter.finalAmount = if (selectedPromoCode != null) (intCost * selectedSeat.size).toString() else baseFare?.let { it.toInt() * selectedSeat.size }.toString()
                    parameter.promoCode = selectedPromoCode?.promocode
                    // The boarding and drop-off names and times are taken from the rows last
                    // selected in each adapter.
                    parameter.boardingPoint = pickupPointAdapter!!.list!![pickupPointAdapter!!.lastSelectedPosition].name
                    parameter.boardingTime = pickupPointAdapter!!.list!![pickupPointAdapter!!.lastSelectedPosition].time
                    parameter.dropOffPoint = dropOfPointAdapter!!.list!![dropOfPointAdapter!!.lastSelectedPosition].name
                    parameter.dropOffTime = dropOfPointAdapter!!.list!![dropOfPointAdapter!!.lastSelectedPosition].time
                    parameter.promoCodeType = selectedPromoCode?.type
                    // Tax is a per-seat value times the seat count, sent in Float form; for
                    // example, 20 for 2 seats gives "40.0".
                    parameter.tax = (busMainDetails?.tax?.toFloat()!! * selectedSeat.size).toString()
                    parameter.promoCodeId = selectedPromoCode?.id?.toString()
                    // The discount is sent as the per-seat amount and is not multiplied by the
                    // seat count.
                    parameter.discount = discount.toString()

                    homeViewModel.modifySeat(parameter)
                } else {
                    showErrorMessage("Please select drop off point")
                }
            }
            requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text == getString(R.string.btn_next) -> {
                // Moves on if a boarding row is selected, or if the adapter doesn't exist yet. The
                // button keeps the next label, and the drop tab becomes selected, so the next
                // press takes the final branch above.
                if (pickupPointAdapter == null || pickupPointAdapter?.lastSelectedPosition != -1) {
                    requireView().findViewById<MaterialButton>(R.id.buttonSubmit).text = getString(R.string.btn_next)
                    requireView().findViewById<AppCompatTextView>(R.id.textViewLabelBoardingPoint).isSelected = false
                    requireView().findViewById<AppCompatTextView>(R.id.textViewLabelPickUpPoint).isSelected = true
                    requireView().findViewById<View>(R.id.recyclerViewBoardingPoint).hideView()
                    requireView().findViewById<View>(R.id.recyclerViewDropOffPoint).showView()
                } else {
                    showErrorMessage("Please select boarding point")
                }
            }
        }
    }

    /**
     * Result of the promo dialog. On RESULT_OK the data must be non-null. The "remove" extra
     * clears the code. Otherwise the entered code is sent for checking, and the answer arrives in
     * checkBusPromoCodeLiveData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data!!.getBooleanExtra("remove", false)) {
                selectedPromoCode = null
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocode).text = ""
                requireView().findViewById<View>(R.id.imageViewApply).hideView()
            } else {
                showLoader()
                val parameter = Parameter()
                parameter.promoCode = data.getStringExtra("promocode")
                homeViewModel.checkBusPromoCode(parameter)
            }
        }
    }

    /**
     * Toggles one seat. Free types become "selected_seat", and isSleeperSeat remembers whether it
     * was a sleeper. Deselecting restores "sleeper_seat" or "seat", so a "searter_seat" comes back
     * as "seat". Other types, such as "booked", are left unchanged.
     */
    override fun onItemSelect(view: View, position: Int) {
        when (busSeatList!![position].seatType) {
            "searter_seat", "seat", "sleeper_seat" -> {
                busSeatList!![position].isSleeperSeat = busSeatList!![position].seatType == "sleeper_seat"
                busSeatList!![position].seatType = "selected_seat"
            }
            "selected_seat" -> {
                if (busSeatList!![position].isSleeperSeat) {
                    busSeatList!![position].seatType = "sleeper_seat"
                } else {
                    busSeatList!![position].seatType = "seat"
                }
            }
        }

        // The whole grid is redrawn, then the fare and seat text are recounted from the list.
        busBookSeatAdapter.notifyDataSetChanged()
        updateSeatNumberAndFare()
    }

    /**
     * An upper-berth tap follows the same toggle rules as onItemSelect.
     */
    override fun onUpperItemSelect(view: View, position: Int) {
        when (busSeatList!![position].seatType) {
            "searter_seat", "seat", "sleeper_seat" -> {
                busSeatList!![position].isSleeperSeat = busSeatList!![position].seatType == "sleeper_seat"
                busSeatList!![position].seatType = "selected_seat"
            }
            "selected_seat" -> {
                if (busSeatList!![position].isSleeperSeat) {
                    busSeatList!![position].seatType = "sleeper_seat"
                } else {
                    busSeatList!![position].seatType = "seat"
                }
            }
        }

        busBookSeatAdapter.notifyDataSetChanged()
        updateSeatNumberAndFare()
    }

    /**
     * The fare is the selected count times the integer base fare; for example, 3 seats at "500"
     * give 1500. The seat text joins the selected names with commas, such as "A1,A2", and the
     * validation and final request read this text.
     */
    private fun updateSeatNumberAndFare() {
        val totalCost = busSeatList!!.filter { it.seatType == "selected_seat" }.size * baseFare!!.toInt()

        requireView().findViewById<AppCompatTextView>(R.id.textViewTotalFare).text = getString(R.string.cureent_symbol, totalCost.toString())

        requireView().findViewById<AppCompatTextView>(R.id.textViewSelectedSeatForBusDetails).text = busSeatList!!.filter { it.seatType == "selected_seat" }.joinToString(",") { it.seatNumberName.toString() }
    }
}
