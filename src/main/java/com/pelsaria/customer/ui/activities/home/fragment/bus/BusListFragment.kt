/*
 * Shows bus search results for a pair of stations and a travel date, and opens BusDetailFragment
 * for the bus the user picks. The stations, the display-format dates and a server-format date come
 * from the fragment arguments. getStationList turns the stored display date into yyyy-MM-dd and
 * asks HomeViewModel to search, and the observers registered in onCreate fill BusListAdapter or
 * show the no-bus group. Whether session.onwardId is empty sets the direction everywhere: empty
 * means the onward leg from→to read from departure_date, and non-empty means the return leg with
 * the stations swapped, read from return_date. Picking a date in the dialog rewrites that argument
 * and runs the search again.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.BusInfo
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.BusListAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.google.android.material.card.MaterialCardView
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BusListFragment : BaseFragment(), View.OnClickListener, OnRecyclerViewItemSelect {
    /**
     * Created on first access, so viewModelFactory must already be usable when onCreate calls
     * registerObserver.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }
    private var busListAdapter: BusListAdapter? = null
    /**
     * Display pattern for the date label and the date arguments; getStationList parses this same
     * pattern, so a date written here goes straight into the search request.
     */
    private val dateFormatWithoutDate = SimpleDateFormat("dd MMM,yyyy", Locale.ENGLISH)
    private var isDateClicked = false
    private lateinit var startDatePickerDialog: DatePickerDialog
    /**
     * Holds the picked day; the picker callback sets only year, month and day on it, so the time
     * of day stays at the moment of creation.
     */
    private val startCalenderDate: Calendar = Calendar.getInstance()
    private var fromStation: Station? = null
    private var toStation: Station? = null
    private var busList: ArrayList<BusInfo>? = null
    /**
     * Pulse shown on the calendar button when a search finds no buses; it repeats without end
     * until onClick clears it, and context!! means it must first be touched while attached.
     */
    private val scaleAnimation: Animation by lazy {
        val animation: Animation =
            AnimationUtils.loadAnimation(context!!, R.anim.drag_animation)
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        animation
    }
    /**
     * Server-format date forwarded to BusDetailFragment; it starts as the "server_date" argument
     * and is replaced on every date pick.
     */
    private var serverData: String? = null
    private val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
     override fun createLayout(): Int = R.layout.home_fragment_bus_list
     override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

     /**
      * loadData must run before initViewObject and getStationList, because both dereference
      * fromStation and toStation with !!.
      */
     override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
        loadData()
        initViewObject()
        getStationList()
    }
    private fun loadData() {
        // The "from" and "to" arguments are required; a missing one throws here.
        fromStation = arguments?.getParcelable<Station>("from")!!
        toStation = arguments?.getParcelable<Station>("to")!!
        // Heading reads "from - to" by station name; initViewObject replaces it with the "title"
        // argument when one is given.
        val str = fromStation?.name + " - " + toStation?.name
        requireView().findViewById<AppCompatTextView>(R.id.textViewCityName).text = str
        serverData = arguments?.getString("server_date")
    }
    private fun initViewObject() {
        // The adapter is built only once, so a recreated view gets the old adapter back;
        // onItemSelect later reads the chosen bus from busList by position.
        if (busListAdapter == null) {
            busList = arrayListOf()
            busListAdapter = BusListAdapter(busList!!, this)
            // Return trip lists the stations the other way round
            if (session.onwardId.isEmpty()) {
                toStation?.name?.let { toName ->
                    fromStation?.name?.let { fromName ->
                        busListAdapter?.setStationName(fromName, toName)
                    }
                }
            } else {
                toStation?.name?.let { toName ->
                    fromStation?.name?.let { fromName ->
                        busListAdapter?.setStationName(toName, fromName)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBusList).adapter = busListAdapter
        // A "title" argument switches on the booking card: the booking for session.onwardId is
        // requested, its details are filled in by the busBookingDetailsLiveData observer, and the
        // title replaces the station heading.
        if (arguments != null) {
            if (arguments?.containsKey("title")!!) {
                val parameter = Parameter()
                parameter.bookingId = session.onwardId
                homeViewModel.busBookingDetails(parameter)
                requireView().findViewById<AppCompatTextView>(R.id.textViewCityName).text =
                    arguments?.getString("title")
                requireView().findViewById<MaterialCardView>(R.id.materialCardView).showView()
            } else {
                requireView().findViewById<MaterialCardView>(R.id.materialCardView).hideView()
            }
        } else {
            requireView().findViewById<MaterialCardView>(R.id.materialCardView).hideView()
        }
        // The dialog always opens on today's date, not on the date the label currently shows.
        startDatePickerDialog = DatePickerDialog(
            context!!, R.style.MyDatePickerDialog,
            { view, mYear, mMonth, mDay ->
                startCalenderDate.set(mYear, mMonth, mDay)
                val date = dateFormatWithoutDate.format(startCalenderDate.time)
                // Writes the picked date back in display form, because getStationList reads it
                // from arguments. It goes under return_date when the return leg is being searched,
                // otherwise under departure_date.
                arguments?.putString(
                    if (session.onwardId.isEmpty()) "departure_date" else "return_date", date
                )
                // The label shows the display format, while serverData keeps the server format for
                // the detail screen.
                requireView().findViewById<AppCompatTextView>(R.id.textViewDate)!!.text = date
                this.serverData = serverDateFormat.format(startCalenderDate.time)
                // Each confirmed pick starts a fresh search with the date just stored in the
                // arguments.
                getStationList()
            }, Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH),
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        )
        this.startDatePickerDialog.setOnDismissListener {
            isDateClicked = true
        }
        // Sets the earliest pickable moment to now, so past days are disabled.
        startDatePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
        // Shows the date stored for whichever leg this screen is searching.
        if (session.onwardId.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.textViewDate).text =
                arguments?.getString("departure_date")
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textViewDate).text =
                arguments?.getString("return_date")
        }
    }
    private fun setListener() {
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCalender).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonBack).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewModify).setOnClickListener(this)
    }
    /**
     * Builds the search request; the loader shown here is hidden by the searchBusLiveData observer
     * when a response arrives.
     */
    private fun getStationList() {
        showLoader()
        val parameter = Parameter()
        // On the onward leg stations go in as given; on the return leg from and to, names and ids
        // alike, are swapped.
        if (session.onwardId.isEmpty()) {
            parameter.from = fromStation!!.name
            parameter.to = toStation!!.name
            parameter.fromStationId = fromStation!!.id.toString()
            parameter.toStationId = toStation!!.id.toString()
            // Formatter.format parses the "dd MMM,yyyy" argument and re-emits it as "yyyy-MM-dd",
            // so the label form and the request form always describe the same day.
            parameter.date =
                Formatter.format(
                    arguments?.getString("departure_date"),
                    "dd MMM,yyyy",
                    "yyyy-MM-dd"
                )
        } else {
            parameter.from = toStation!!.name
            parameter.to = fromStation!!.name
            parameter.fromStationId = toStation!!.id.toString()
            parameter.toStationId = fromStation!!.id.toString()
            parameter.date =
                Formatter.format(
                    arguments?.getString("return_date"),
                    "dd MMM,yyyy",
                    "yyyy-MM-dd"
                )
        }
        // Sends the current clock time as HH:mm:ss alongside the date.
        parameter.time = Formatter.format(Date(), "HH:mm:ss")
        homeViewModel.getSearchBusList(parameter)
    }
    /**
     * Leaving a return-leg search clears the stored onward choice, so the next time this screen
     * opens its onwardId checks take the onward path again.
     */
    override fun onBackActionPerform(): Boolean {
        if (session.onwardId.isNotEmpty()) {
            session.onwardId = ""
            session.onwardTax = ""
            session.onwardPrice = ""
        }
        return super.onBackActionPerform()
    }
    override fun onClick(view: View?) {
        // Only the three views wired in setListener reach this handler.
        when (view!!.id) {
            R.id.buttonBack -> navigator.goBack()
            R.id.buttonCalender -> {
                // Stops the no-bus pulse as soon as the user reacts to it.
                requireView().findViewById<AppCompatImageButton>(R.id.buttonCalender).clearAnimation()
                showCalenderPicker()
            }
            // Modify discards the onward choice the same way back does, then leaves the screen
            // through the navigator.
            R.id.textViewModify -> {
                session.onwardId = ""
                session.onwardPrice = ""
                session.onwardTax = ""
                navigator.goBack()
            }
        }
    }
    /**
     * Opens the detail screen for the tapped bus. With a "title" or a "return_date" argument the
     * bundle marks a return selection and carries both dates; otherwise it starts an onward
     * selection with only the departure date.
     */
    override fun onItemSelect(view: View, position: Int) {
        when (view.id) {
            2131363044 -> {
                // The explicit null test lets a fragment without arguments fall through to the
                // next condition.
                if (arguments != null && arguments?.containsKey("title")!!) {
                    val performer = navigator.load(BusDetailFragment::class.java)
                    performer.setBundle(
                        bundleOf(
                            "bus_list" to busList!![position],
                            "server_date" to serverData,
                            "isReturnBusSelection" to true,
                            "departure_date" to arguments!!.getString("departure_date"),
                            "return_date" to arguments!!.getString("return_date"),
                            "from_station" to fromStation,
                            "to_station" to toStation
                        )
                    ).replace(true)
                } else if (arguments?.containsKey("return_date")!!) {
                    val performer = navigator.load(BusDetailFragment::class.java)
                    performer.setBundle(
                        bundleOf(
                            "bus_list" to busList!![position],
                            "server_date" to serverData,
                            "isReturnBusSelection" to true,
                            "departure_date" to arguments!!.getString("departure_date"),
                            "return_date" to arguments!!.getString("return_date"),
                            "from_station" to fromStation,
                            "to_station" to toStation
                        )
                    ).replace(true)
                } else{
                    // Clears any earlier onward choice before a new onward selection begins.
                    session.onwardId = ""
                    session.onwardTax = ""
                    session.onwardPrice = ""
                    val performer = navigator.load(BusDetailFragment::class.java)
                    performer.setBundle(
                        bundleOf(
                            "bus_list" to busList!![position],
                            "server_date" to serverData,
                            "from_station" to fromStation,
                            "isReturnBusSelection" to false,
                            "departure_date" to arguments!!.getString("departure_date"),
                            "to_station" to toStation
                        )
                    ).replace(true)
                }
            }
        }
    }

    /**
     * Second adapter callback; it uses the same branches and the same bundles as onItemSelect, so
     * the two stay in step only if they are changed together.
     */
    override fun onUpperItemSelect(view: View, position: Int) {
        when (view.id) {
            2131363044 -> {
                if (arguments != null && arguments?.containsKey("title")!!) {
                    val performer = navigator.load(BusDetailFragment::class.java)
                    performer.setBundle(
                        bundleOf(
                            "bus_list" to busList!![position],
                            "server_date" to serverData,
                            "isReturnBusSelection" to true,
                            "departure_date" to arguments!!.getString("departure_date"),
                            "return_date" to arguments!!.getString("return_date"),
                            "from_station" to fromStation,
                            "to_station" to toStation
                        )
                    ).replace(true)
                } else if (arguments?.containsKey("return_date")!!) {
                    val performer = navigator.load(BusDetailFragment::class.java)
                    performer.setBundle(
                        bundleOf(
                            "bus_list" to busList!![position],
                            "server_date" to serverData,
                            "isReturnBusSelection" to true,
                            "departure_date" to arguments!!.getString("departure_date"),
                            "return_date" to arguments!!.getString("return_date"),
                            "from_station" to fromStation,
                            "to_station" to toStation
                        )
                    ).replace(true)
                } else{
                    session.onwardId = ""
                    session.onwardTax = ""
                    session.onwardPrice = ""
                    val performer = navigator.load(BusDetailFragment::class.java)
                    performer.setBundle(
                        bundleOf(
                            "bus_list" to busList!![position],
                            "server_date" to serverData,
                            "from_station" to fromStation,
                            "isReturnBusSelection" to false,
                            "departure_date" to arguments!!.getString("departure_date"),
                            "to_station" to toStation
                        )
                    ).replace(true)
                }
            }
        }
    }
    private fun showCalenderPicker() {
        startDatePickerDialog.show()
    }
    /**
     * Both observers use the fragment itself as the lifecycle owner and update views through
     * requireView.
     */
    private fun registerObserver() {
        homeViewModel.busBookingDetailsLiveData.observe(this, {
            hideLoader()
            // Code 1 with data fills the booking card; a 1 with null data leaves the card
            // unchanged, and any other code shows the message.
            if (it.responseCode == 1) {
                val busBookingDetails = it.data
                if(busBookingDetails!=null) {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewTravelsName).text =
                        busBookingDetails.name
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartStationName).text =
                        busBookingDetails.stationFrom
                    requireView().findViewById<AppCompatTextView>(R.id.textViewPickUpPoint).text =
                        busBookingDetails.boardingPoint
                    requireView().findViewById<AppCompatTextView>(R.id.textViewStartTime).text =
                        Formatter.format( busBookingDetails.startTime,"HH:mm:ss","hh:mm aa")
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndStationName).text =
                        busBookingDetails.stationTo
                    requireView().findViewById<AppCompatTextView>(R.id.textViewDropOffPoint).text =
                        busBookingDetails.dropOffPoint
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEndTime).text =
                        Formatter.format( busBookingDetails.endTime,"HH:mm:ss","hh:mm aa")
                    // passengerDetails is turned into a string and parsed as a JSON array to list
                    // the booked seats.
                    requireView().findViewById<AppCompatTextView>(R.id.textViewBookSeat).text = processPassengerDetails(busBookingDetails.passengerDetails.toString())
                }
            } else {
                showErrorMessage(it.message)
            }
        })
        homeViewModel.searchBusLiveData.observe(this, {
            hideLoader()
            // Code 1 hides the empty group and adds the results, code 2 means no buses, and any
            // other code only shows the message.
            when (it.responseCode) {
                1 -> {
                    requireView().findViewById<Group>(R.id.groupNoBusFound).hideView()
                    busListAdapter?.addAll(it.data!!)
                }
                // No buses: the calendar button pulses to invite another date, the empty group
                // appears, and the adapter is given an empty list.
                2 -> {
                    requireView().findViewById<AppCompatImageButton>(R.id.buttonCalender).startAnimation(scaleAnimation)
                    requireView().findViewById<Group>(R.id.groupNoBusFound).showView()
                    busListAdapter?.addAll(arrayListOf())
                }
                else -> {
                    showErrorMessage(it.message)
                }
            }
        })


    }
    /**
     * Collects each non-empty "seat_number_name" from a JSON array, e.g.
     * [{"seat_number_name":"A1"},{"seat_number_name":""},{"seat_number_name":"B2"}] gives "A1,B2";
     * entries without the key count as empty and are skipped.
     */
    private fun processPassengerDetails(passengerDetails: String): String {
        val seatNumbersList = mutableListOf<String>() // List to store valid seat numbers
        // If the text is not a JSON array nothing is collected; a failure partway through keeps
        // the seats read before it.
        try {
            val jsonArray = JSONArray(passengerDetails)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val seatNumber = jsonObject.optString("seat_number_name", "")

                if (seatNumber.isNotEmpty()) {
                    seatNumbersList.add(seatNumber)
                }
            }
        } catch (e: Exception) {
            println("Error parsing JSON: ${e.message}")
        }

        // With no seats found the result is an empty string, never null, so it can go straight
        // into the text view.
        return if (seatNumbersList.isNotEmpty()) {
            seatNumbersList.joinToString(",") // Convert list to comma-separated string
        } else {
            ""
        }
    }
}
