/*
 * Lets the user pick an origin and destination station, a one-way or return trip and travel dates,
 * then opens the bus list screen with those choices in a bundle. Stations come back through
 * onActivityResult from a station search screen started for result with request code 1 for the
 * origin and 2 for the destination. Dates live in two Calendar fields that date-picker listeners
 * update, and they are formatted three ways: for display, for the bundle and for the server. A map
 * shows the user's position: onMapReady waits for the map to load, then starts the location
 * manager and subscribes to its subject, moving a single marker as fixes arrive. For return trips
 * the reverse route is searched through the view model, and the two LiveData streams registered in
 * onCreate take the results: searchBusLiveData only caches the return buses, while
 * searchBusLiveDataPass navigates on success.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.BusInfo
import com.pelsaria.customer.data.pojo.LocationUpdateClass
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.fragment.SearchStationListFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.Druck
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.LocationManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.home_fragment_select_bus.*
import kotlinx.android.synthetic.main.home_fragment_select_bus.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implements OnMapReadyCallback so getMapAsync(this) delivers the map to onMapReady. Implements
 * View.OnClickListener so setListener can route every tappable view through the single when in
 * onClick.
 */
class SelectBusServiceFragment : BaseFragment(), OnMapReadyCallback, View.OnClickListener {

    /**
     * Set only from station search results or by swapeAddress. The reverse-route parameters and
     * the swap read both stations with !!, so those paths depend on both having been picked.
     */
    private var fromStation: Station? = null
    private var toStation: Station? = null
    /**
     * Holds the reverse-route search result. buttonDone only checks whether it is null or empty,
     * which decides between a fresh search and navigating straight away.
     */
    private var returnBusList: ArrayList<BusInfo>? = null

    /**
     * Rebuilt on every return-date tap so that it opens on the current departure date. The
     * departure dialog is built once in initViewObject.
     */
    private lateinit var endDatePickerDialog: DatePickerDialog
    private lateinit var startDatePickerDialog: DatePickerDialog

    /**
     * Display pattern: two-digit day, English short month, a comma, the year, then a bar and the
     * short weekday. Locale.ENGLISH keeps month and weekday names fixed whatever the device
     * language.
     */
    private val format = SimpleDateFormat("dd MMM,yyyy | EEE", Locale.ENGLISH)

    /**
     * Also the input pattern handed to Formatter.format when building the return search date, so
     * the two must stay in step.
     */
    private val dateFormatWithoutDate = SimpleDateFormat("dd MMM,yyyy", Locale.ENGLISH)
    /**
     * Sent as "server_date" in every bundle this screen passes to BusListFragment.
     */
    private val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Both start at the current moment. The date listeners set only year, month and day, so the
     * creation time of day stays in timeInMillis, which the return dialog uses as its minDate.
     */
    private val startCalenderDate = Calendar.getInstance()
    private val endCalenderDate = Calendar.getInstance()

    private lateinit var mGoogleMap: GoogleMap
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var locationSubject: Subject<LocationUpdateClass>

    /**
     * Last location fix with code 1. It stays null until the first fix arrives, and buttonToHome
     * does nothing while it is null.
     */
    private var currentLatLng: LatLng? = null
    private var tempCity = ""
    private var disposible: Disposable? = null

    /**
     * Null means the next location fix clears the map and adds a new marker; otherwise that fix
     * moves this marker.
     */
    private var currentPositionMarker: Marker? = null

    @Inject
    lateinit var locationManager: LocationManager

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * Resets the global back-confirmation flag and temporary booking id each time the screen is
     * created. The HomeViewModel is scoped to this fragment, and its observers use the fragment as
     * lifecycle owner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DrukCustomer.isBackConfirmation = false
        DrukCustomer.tempBookingId = null
        homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        registerObserver()


    }

    /**
     * Order matters: initViewObject must create the departure dialog and setListener must attach
     * listeners before the performClick calls, which run onClick branches. Both date labels start
     * out showing today.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObject()
        loadGoogleMap()
        loadUserData()

        setListener()

        val departureDate = format.format(startCalenderDate.time)
        val ReturnDate = format.format(endCalenderDate.time)

        rootView.textViewDepartureDate.text = departureDate
        rootView.textViewReturnDate.text = ReturnDate
        // Runs the textViewOneWay branch of onClick, which selects one-way and hides the return
        // group.
        rootView.textViewOneWay.performClick()

        // Opens the origin station search as soon as the screen binds, through onClick and
        // openCityPickerForSource.
        requireView().editTextFromAddress.performClick()

    }

    /**
     * Builds the departure dialog once, opening on today. Picking a departure clears the return
     * date text, so a return trip needs a fresh return date before buttonDone accepts it.
     */
    private fun initViewObject() {

        val onDateListener =
            OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                startCalenderDate[year, month] = dayOfMonth
                // The listener applies the picked date through an indexed set, which calls
                // Calendar.set(year, month, dayOfMonth) with the zero-based month from DatePicker,
                // and then redisplays the departure.
                val departureDate = format.format(startCalenderDate.time)
                rootView.textViewDepartureDate.text = departureDate
                rootView.textViewDepartureDate.showView()
                rootView.textViewReturnDate.text = ""
            }

        val currentDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        val currentMonth = Calendar.getInstance()[Calendar.MONTH]
        val currentYear = Calendar.getInstance()[Calendar.YEAR]


        startDatePickerDialog = DatePickerDialog(
            context!!,
            R.style.MyDatePickerDialog,
            onDateListener,
            currentYear,
            currentMonth,
            currentDay
        )
        // Days before the current moment are disabled, so a departure can be today at the
        // earliest.
        startDatePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis


    }

    /**
     * Every click except the toolbar navigation goes to onClick; the toolbar navigation goes back.
     */
    private fun setListener() {
        rootView.buttonToHome.setOnClickListener(this)
        rootView.buttonDone.setOnClickListener(this)
        rootView.toolbarSelectCar.setNavigationOnClickListener { navigator.goBack() }

        rootView.textViewOneWay.setOnClickListener(this)
        rootView.textViewReturnWay.setOnClickListener(this)
        rootView.textViewDepartureDate.setOnClickListener(this)
        rootView.textViewDepartureDateLabel.setOnClickListener(this)
        rootView.textViewReturnDateLabel.setOnClickListener(this)
        rootView.textViewReturnDate.setOnClickListener(this)
        rootView.buttonSwapAddress.setOnClickListener(this)
        rootView.editTextFromAddress.setOnClickListener(this)
        rootView.editTextToAddress.setOnClickListener(this)
    }

    /**
     * Builds the greeting from the first name plus "!" and colours that substring orange within
     * the formatted string through AppUtil.getColorSpannable.
     */
    private fun loadUserData() {
        val nameString = "${session.user?.firstName}!"
        val wholeText = getString(R.string.label_hello_user, nameString)
        val hello =
            AppUtil.getColorSpannable(
                context!!,
                "${session.user?.firstName}!",
                SpannableString(wholeText),
                R.color.colorAppOrange
            )
        textViewLabelHello.text = hello
    }

    /**
     * The MapView is driven by hand: onCreate with no saved state, then onResume, then
     * getMapAsync. Later lifecycle calls are forwarded in onResume, onPause and onDestroyView.
     */
    private fun loadGoogleMap() {
        googleMapView.onCreate(null)
        googleMapView.onResume()
        googleMapView.getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        // The ?. skips the call when the synthetic view lookup finds no view.
        googleMapView?.onResume()
    }

    override fun onPause() {
        googleMapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        googleMapView?.onDestroy()
        // Ends the location subscription so that onNext no longer touches the map after the view
        // is gone.
        disposible?.dispose()
        super.onDestroyView()
    }

    /**
     * Applies the raw map style right away. Everything else waits until OnMapLoadedCallback, when
     * the map has finished loading.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        mGoogleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.mapstyle
            )
        )



        mGoogleMap.setOnMapLoadedCallback {
            val map = mGoogleMap

            // Forces the next subscribed fix to clear the map and add a fresh marker.
            currentPositionMarker = null

            Druck.e("session.userLatitude", session.userLatitude.toString())


            // One-shot location request: on success it moves the camera and adds a marker.
            // Failures are ignored.
            locationManager.triggerLocation(object : LocationManager.LocationListener {
                override fun onLocationAvailable(latLng: LatLng) {
                    showCurrentPositionOnMap(latLng)
                }

                override fun onFail(status: LocationManager.LocationListener.Status) {

                }

            })


            map.uiSettings.isTiltGesturesEnabled =
                false//allow or disallow tilting gesture of map by user
            map.uiSettings.isRotateGesturesEnabled =
                false//allow or disallow rotate gesture of map by user
            map.uiSettings.isMapToolbarEnabled = false//to hide the map toolbar
            map.isTrafficEnabled = true//to display traffic on map
            map.isBuildingsEnabled = true//to display 3d buildings as we zoom
            map.isIndoorEnabled = true//to display indoor maps of indoor businesses
            map.uiSettings.isIndoorLevelPickerEnabled =
                true//to change the level of the indoor map if it has more then one level


            // Pad the map below the header once the address panel has been laid out
            if (isAdded)
                // post waits until the address panel has been measured, so its height is not zero.
                // The top padding is the sum of both header heights, for example 120 + 300 = 420
                // px, which keeps camera centring below the header. The isAdded check stops
                // requireView from throwing after detach.
                rootView.constraintLayoutAddress.post {
                    map.setPadding(
                        0, (requireView().constraintLayou.height + rootView.constraintLayoutAddress.height), 0, 0
                    )
                }

            // Starts continuous updates and then subscribes. This runs inside the load callback,
            // so mGoogleMap is set before onNext uses it.
            locationManager.triggerLocation(true)
            locationManager.getLocationUpdate()
            subscribeForLocation()
        }


    }

    /**
     * Casts the location manager's subject and keeps the Disposable from onSubscribe so
     * onDestroyView can end the subscription.
     */
    private fun subscribeForLocation() {
        locationSubject = locationManager.subject as Subject<LocationUpdateClass>
        locationSubject.subscribe(object : Observer<LocationUpdateClass> {
            override fun onSubscribe(d: Disposable) {
                disposible = d
            }

            override fun onNext(t: LocationUpdateClass) {
                // Only updates with code 1 are used; others are dropped. The coordinates are also
                // stored on the session as strings.
                if (t.code == 1) {
                    currentLatLng = t.latLng

                    session.userLatitude = t.latLng.latitude.toString()
                    session.userLongitude = t.latLng.longitude.toString()

                    // The first fix after a reset clears the map and places the marker with an
                    // instant camera move. Later fixes move the same marker and animate the camera
                    // to zoom 16.
                    if (currentPositionMarker == null) {
                        mGoogleMap.clear()
                        showCurrentPositionOnMap(currentLatLng!!)

                    } else {
                        currentPositionMarker!!.setPosition(
                            LatLng(
                                currentLatLng?.latitude ?: 0.00, currentLatLng?.longitude ?: 0.00
                            )
                        )
                        mGoogleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    currentLatLng?.latitude ?: 0.00,
                                    currentLatLng?.longitude ?: 0.00
                                ), 16f
                            )
                        )
                    }


                }
            }

            // Errors are only logged. Under the Rx contract this observer gets no further updates
            // after onError.
            override fun onError(e: Throwable) {
                Druck.e("onError", e.localizedMessage)
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Jumps the camera to zoom 16 without animation and adds a marker centred on the point with
     * anchor 0.5, 0.5. Any exception is printed, including the one thrown when mGoogleMap has not
     * been initialised yet.
     */
    fun showCurrentPositionOnMap(t: LatLng) {
        try {
            mGoogleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    t, 16f
                )
            )

            val options =
                MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location)).anchor(
                    0.5f, 0.5f
                ).position(t)
            currentPositionMarker =
                mGoogleMap.addMarker(options)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both observers hide the loader that onClick showed before starting the search.
     */
    private fun registerObserver() {
        homeViewModel.searchBusLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                // Cached for buttonDone, which then navigates without searching again.
                returnBusList = it.data
            } else {
                showErrorMessage("Return route unavailable")
            }
        }

        homeViewModel.searchBusLiveDataPass.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                // Dates are formatted from the calendars at response time, not taken from the
                // displayed text.
                val departureDate = dateFormatWithoutDate.format(startCalenderDate.time)
                val ReturnDate = dateFormatWithoutDate.format(endCalenderDate.time)

                val bundle = Bundle()
                // The bundle keys match the direct navigation paths in onClick, here with
                // "return_date" added.
                bundle.putString("server_date", serverDateFormat.format(startCalenderDate.time))
                bundle.putString("departure_date", departureDate)
                bundle.putString("return_date", ReturnDate)
                bundle.putParcelable("from", fromStation)
                bundle.putParcelable("to", toStation)

                navigator.loadActivity(IsolatedActivity::class.java, BusListFragment::class.java)
                    .addBundle(bundle).start()
            } else {
                showErrorMessage("Return route unavailable")
            }
        }
    }

    override fun onClick(v: View?) {

        // Assumes a non-null view, since every registered listener passes its own view.
        when (v!!.id) {
            R.id.buttonDone -> {
                // The onward selection is cleared on every Done tap, before validation.
                DrukCustomer.onwardId = ""
                // One-way checks the origin, destination and departure text. It then opens
                // BusListFragment with the departure date only and no "return_date".
                if (textViewOneWay.isSelected) {
                    if (editTextFromAddress.text.toString().isEmpty()) {
                        val message = getString(R.string.error_msg_select_to_address)
                        showErrorMessage(message)
                        return
                    }
                    if (editTextToAddress.text.toString().isEmpty()) {
                        val message = getString(R.string.error_msg_select_to_address)
                        showErrorMessage(message)
                        return
                    }
                    if (textViewDepartureDate.text.toString().isEmpty()) {
                        val message = getString(R.string.error_msg_departure_date)
                        showErrorMessage(message)
                        return
                    }

                    val departureDate = dateFormatWithoutDate.format(startCalenderDate.time)
                    val bundle = Bundle()
                    bundle.putString("departure_date", departureDate)
                    bundle.putString("server_date", serverDateFormat.format(startCalenderDate.time))

                    bundle.putParcelable("from", fromStation)
                    bundle.putParcelable("to", toStation)

                    navigator.loadActivity(
                        IsolatedActivity::class.java, BusListFragment::class.java
                    ).addBundle(bundle).start()
                } else if (textViewReturnWay.isSelected) {
                    // Return trips also clear the session's onward id, tax and price before
                    // validating, and they require a return date.
                    session.onwardId = ""
                    session.onwardTax = ""
                    session.onwardPrice = ""

                    if (editTextFromAddress.text.toString().isEmpty()) {
                        val message = getString(R.string.error_msg_select_to_address)
                        showErrorMessage(message)
                        return
                    }
                    if (editTextToAddress.text.toString().isEmpty()) {
                        val message = getString(R.string.error_msg_select_to_address)
                        showErrorMessage(message)
                        return
                    }
                    if (textViewDepartureDate.text.toString().isEmpty()) {
                        val message = getString(R.string.error_msg_departure_date)
                        showErrorMessage(message)
                        return
                    }
                    if (textViewReturnDate.text.toString().isEmpty()) {
                        val message = getString(R.string.error_msg_return_date)
                        showErrorMessage(message)
                        return
                    }

                    // With no cached return buses, the reverse route is searched through
                    // getSearchBusListPass, whose observer navigates on success. With, for
                    // example, three cached buses, the screen navigates at once.
                    if (returnBusList == null || returnBusList?.size == 0) {
                        showLoader()
                        // Return journey: search from the destination back to the origin
                        val parameter = Parameter().apply {
                            from = toStation!!.name
                            to = fromStation!!.name
                            fromStationId = toStation!!.id.toString()
                            toStationId = fromStation!!.id.toString()
                            // The return date is passed as display text along with its pattern and
                            // the server pattern, and time is the current clock as HH:mm:ss. The
                            // stations are reversed because this searches the way back.
                            date = Formatter.format(
                                dateFormatWithoutDate.format(endCalenderDate.time),
                                "dd MMM,yyyy",
                                "yyyy-MM-dd"
                            )
                            time = Formatter.format(Date(), "HH:mm:ss")
                        }
                        homeViewModel.getSearchBusListPass(parameter)
                    } else {
                        val departureDate = dateFormatWithoutDate.format(startCalenderDate.time)
                        val ReturnDate = dateFormatWithoutDate.format(endCalenderDate.time)


                        val bundle = Bundle()
                        bundle.putString(
                            "server_date", serverDateFormat.format(startCalenderDate.time)
                        )
                        bundle.putString("departure_date", departureDate)
                        bundle.putString("return_date", ReturnDate)
                        bundle.putParcelable("from", fromStation)
                        bundle.putParcelable("to", toStation)
                        navigator.loadActivity(
                            IsolatedActivity::class.java, BusListFragment::class.java
                        ).addBundle(bundle).start()
                    }
                }

            }
            R.id.editTextFromAddress -> {
                openCityPickerForSource()
            }
            // Animates the camera back to the last fix at zoom 16; does nothing until a fix has
            // arrived.
            R.id.buttonToHome -> {
                currentLatLng?.apply {
                    val newLatLng = LatLng(this.latitude, this.longitude)
                    mGoogleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            newLatLng, 16f
                        )
                    )
                }
            }
            // Destination search with request code 2, titled with the field's hint; the result is
            // handled in onActivityResult.
            R.id.editTextToAddress -> {
                navigator.loadActivity(
                    IsolatedActivity::class.java, SearchStationListFragment::class.java
                ).addBundle(bundleOf(Pair("title", editTextToAddress.hint))).forResult(2).start()
            }
            R.id.buttonSwapAddress -> {
                // Swaps only when both fields show text, then rewrites both fields from the
                // swapped stations.
                if (editTextToAddress.text.toString()
                        .isNotEmpty() && editTextFromAddress.text.toString().isNotEmpty()
                ) {
                    swapeAddress()
                    rootView.editTextFromAddress.setText(fromStation!!.name)
                    rootView.editTextToAddress.setText(toStation!!.name)
                }

            }
            R.id.textViewOneWay -> {
                // The isSelected state of the two trip-type views is what buttonDone reads to
                // choose its branch.
                rootView.textViewOneWay.isSelected = true
                rootView.textViewReturnWay.isSelected = false
                rootView.groupReturnBus.hideView()
            }
            R.id.textViewReturnWay -> {
                rootView.textViewReturnWay.isSelected = true
                rootView.textViewOneWay.isSelected = false
                rootView.groupReturnBus.showView()

                // When both stations are chosen, the reverse route is searched at once for
                // endCalenderDate. The result only fills returnBusList through searchBusLiveData.
                if (editTextToAddress.text.toString()
                        .isNotEmpty() && editTextFromAddress.text.toString().isNotEmpty()
                ) {
                    showLoader()

                    val parameter = Parameter().apply {
                        from = toStation!!.name
                        to = fromStation!!.name
                        fromStationId = toStation!!.id.toString()
                        toStationId = fromStation!!.id.toString()
                        date = Formatter.format(
                            dateFormatWithoutDate.format(endCalenderDate.time),
                            "dd MMM,yyyy",
                            "yyyy-MM-dd"
                        )
                        time = Formatter.format(Date(), "HH:mm:ss")
                    }
                    homeViewModel.getSearchBusList(parameter)
                }
            }
            R.id.textViewDepartureDate, R.id.textViewDepartureDateLabel -> {
                // Reuses the dialog built in initViewObject, so it keeps today as its minimum.
                startDatePickerDialog.show()
            }
            // The return dialog is rebuilt so it opens on the departure date, with minDate set to
            // the departure millis. The return can fall on the departure day but not before it.
            R.id.textViewReturnDate, R.id.textViewReturnDateLabel -> {

                val onDateListener =
                    OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                        endCalenderDate[year, month] = dayOfMonth
                        val ReturnDate = format.format(endCalenderDate.time)
                        rootView.textViewReturnDate.text = ReturnDate
                        rootView.textViewReturnDate.showView()
                    }

                val currentDay = startCalenderDate.get(Calendar.DAY_OF_MONTH)
                val currentMonth = startCalenderDate.get(Calendar.MONTH)
                val currentYear = startCalenderDate.get(Calendar.YEAR)


                endDatePickerDialog = DatePickerDialog(
                    context!!,
                    R.style.MyDatePickerDialog,
                    onDateListener,
                    currentYear,
                    currentMonth,
                    currentDay
                )
                endDatePickerDialog.datePicker.minDate = startCalenderDate.timeInMillis

                endDatePickerDialog.show()
            }
        }
    }

    /**
     * Origin search with request code 1, titled with the field's hint.
     */
    private fun openCityPickerForSource() {
        navigator.loadActivity(
            IsolatedActivity::class.java, SearchStationListFragment::class.java
        ).addBundle(bundleOf(Pair("title", editTextFromAddress.hint))).forResult(1).start()

    }


    /**
     * Swaps only the station fields; the caller rewrites the text views afterwards.
     */
    private fun swapeAddress() {
        val temp = fromStation!!
        fromStation = toStation
        toStation = temp
    }

    /**
     * Only RESULT_OK results are handled, so backing out of the search keeps the previous station
     * and text. Code 1 sets the origin and code 2 the destination, both read from the "station"
     * parcelable extra of a result intent that must be present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                1 -> {
                    fromStation = data!!.getParcelableExtra<Station>("station") as Station
                    rootView.editTextFromAddress.setText(fromStation!!.name)
                }
                2 -> {
                    toStation = data!!.getParcelableExtra<Station>("station") as Station
                    rootView.editTextToAddress.setText(toStation!!.name)
                }
            }


        }

    }


    /**
     * Layout whose synthetic view properties this class reads through the kotlinx imports.
     */
    override fun createLayout(): Int {
        return R.layout.home_fragment_select_bus

    }
}
