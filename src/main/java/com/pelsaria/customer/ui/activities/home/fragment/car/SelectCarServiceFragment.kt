/*
 * Lets the user choose a pickup and a destination on a map and then opens the next booking screen.
 * Points come from four sources: the device location fix (reverse geocoded), typed autocomplete
 * suggestions (forward geocoded), saved locations, and a separate search screen that returns a
 * result. HomeViewModel does all network work. Its LiveData observers, registered once in
 * onCreate, write into the shared source and destination fields (address, LatLng, country).
 * Whenever a point changes, navigateToNextScreen is tried. It leaves only when both LatLngs are
 * set, going to the car type screen for a normal ride or to the offer ride list with a seat count
 * and date.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.disableSearch
import com.pelsaria.customer.core.enableSearch
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.LocationUpdateClass
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.SearchOfferRide
import com.pelsaria.customer.data.pojo.SelectedLocationPojo
import com.pelsaria.customer.data.pojo.address.AutoCompleteResModel
import com.pelsaria.customer.data.pojo.address.SavedLocation
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.adapters.SavedLocationListAdapter
import com.pelsaria.customer.ui.activities.home.adapters.SearchLocationAdapter
import com.pelsaria.customer.ui.activities.home.fragment.AddNewLocationFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferRideListFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.DateTimeFormatter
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.home_fragment_select_car.*

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SelectCarServiceFragment : BaseFragment(), OnMapReadyCallback, View.OnClickListener {

    /**
     * Last device fix, or a pickup chosen from another screen. It centres the map, marks the
     * user's position and is the bias point passed with every suggestion request.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Marker drawn by showCurrentPositionOnMap. Other paths only move it, so it stays null until
     * the map has placed it.
     */
    private var currentPositionMarker: Marker? = null

    private var alertDialogPlayServiceIssue: AlertDialog? = null
    private var alertDialogPermissionIssue: AlertDialog? = null
    private var alertDialogLocationIssue: AlertDialog? = null

    private var sourceLatLng: LatLng? = null
    private var destinationLatLng: LatLng? = null
    private var disposible: Disposable? = null
    private var locationDisposable: Disposable? = null
    /**
     * True only between the manual MapView onCreate in loadGoogleMap and onDestroyView. onResume
     * and onPause forward to the MapView only while it is set.
     */
    private var isMapViewCreated = false

    @Inject
    lateinit var locationManager: LocationManager
    private var mGoogleMap: GoogleMap? = null

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var locationList: MutableList<AutoCompleteResModel.Predictions>
    /**
     * Receives every keystroke from textWatcher. getSearchSubject returns it already subscribed to
     * the debounced suggestion pipeline.
     */
    private var observable: PublishSubject<String>? = null
    private var searchLocationAdapter: SearchLocationAdapter? = null
    private lateinit var textWatcher: TextWatcher
    /**
     * Rebuilt by createSessionToken each time inline search is enabled. getPlaces and the
     * suggestion click use it with !!, so it must be set before either runs.
     */
    private var sessionToken: String? = null
    private lateinit var selectedLocation: AutoCompleteResModel.Predictions

    /**
     * Routes the next latlngFromAddressLiveData result: true fills the pickup fields, false fills
     * the destination fields.
     */
    private var isSourceLatLatLng: Boolean = false
    /**
     * Remembers which address field was tapped, so the API count result enables search on that
     * field only.
     */
    private var isPickup: Boolean = false
    private var sourceAddress: String = ""
    private var sourceCountry: String = ""
    private var destinationAddress: String = ""
    private var destinationCountry: String = ""
    /**
     * Holding slots for the source/destination swap in onClick.
     */
    private var tempAddress: String = ""
    private var tempLatLng: LatLng? = null

    /**
     * One calendar shared by the date and time pickers and the offer ride date. It starts at the
     * moment the fragment is created.
     */
    private val cal = Calendar.getInstance()
    /**
     * Only the "yyyy-MM-dd" date is stored here. Times picked later change the calendar and the
     * label but not this string.
     */
    private var offerRideDateTime: String? = null

    private lateinit var savedLocationAdapter: SavedLocationListAdapter
    private val saveLocationList: ArrayList<SavedLocation> = ArrayList()
    /**
     * Saved location page currently requested. onResume resets it to 1, and the list observer uses
     * it to decide between replacing and appending.
     */
    var page = 1
    /**
     * Set to true when the server returns no further page or an error. It is reset to false on
     * each resume.
     */
    var isLoading: Boolean = false

    /**
     * The listener is built with each view, because recyclerViewSavedLocation exists only after
     * the view is created. It receives the page value when the view is built.
     */
    private lateinit var recyclerViewScrollListener: SelectCarServiceScrollListener

    val fragment = SearchLocationFragment()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Nearby driver markers from the latest responses. Entries can be null when the map was not
     * ready at addMarker time. getNearByDriver removes all of them before each new request.
     */
    private val nearByDriverList = ArrayList<Marker?>()
    /**
     * Exclusive upper bound for the seat picker. The default 5 offers "1" to "4" until the server
     * total arrives.
     */
    private var totalNumOfSeat: Int = 5


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so all observers below share one instance with
        // the click handlers.
        homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        // Reply to the API count check made when an address field is tapped. Code 1 clears old
        // suggestions and selection, starts a new session token and attaches the search watcher to
        // the tapped field. Any other code only shows the server message. This needs locationList
        // and savedLocationAdapter, both created in initViewObject.
        homeViewModel.googleApiCountLiveData.observe(this, {
            if (it.responseCode == 1) {
                if (isPickup) {
                    locationList.clear()
                    searchLocationAdapter?.notifyDataSetChanged()
                    savedLocationAdapter.clearSelection()
                    createSessionToken()
                    editTextFromAddress.enableSearch(textWatcher)
                    materialCardView.showView()
                } else {
                    locationList.clear()
                    searchLocationAdapter?.notifyDataSetChanged()
                    savedLocationAdapter.clearSelection()
                    createSessionToken()
                    editTextToAddress.enableSearch(textWatcher)
                    materialCardView.showView()
                }
                showKeyBoard()
            } else {
                showMessage(it.message)
            }
        })
        // Observers and the location subscription are bound in onCreate with the fragment as
        // owner, so they outlive view recreation, while bindData rewires views each time.
        registerObserver()
        subscribeForLocation()
    }

    /**
     * initViewObject builds adapters, textWatcher and dialogs before setListener and the location
     * observers can use them. getOfferRideSets requests the seat total delivered to
     * offerRideSeatLiveData.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObject()
        loadUserData()
        setListener()
        locationObserver()
        homeViewModel.getOfferRideSets(Parameter())
    }

    private fun initViewObject() {
        // The suggestion adapter and locationList are created once per fragment instance. Later
        // view rebuilds only reattach the same adapter to the new RecyclerView.
        if (searchLocationAdapter == null) {
            locationList = ArrayList()
            searchLocationAdapter = SearchLocationAdapter(locationList, object : OnRecyclerViewItemSelect {
                override fun onItemSelect(view: View, position: Int) {
                    hideKeyBoard()
                    // A tapped suggestion has no coordinates. The field under focus gets its text,
                    // and getLatLngFromAddress is asked for the point, which arrives in
                    // latlngFromAddressLiveData.
                    selectedLocation = locationList[position]
                    if (editTextFromAddress.hasFocus()) {
                        editTextFromAddress.disableSearch(textWatcher)
                        editTextFromAddress.setText(selectedLocation.description)
                        sourceAddress = selectedLocation.description
                        isSourceLatLatLng = true
                        // Nearby drivers are refreshed for the new pickup once geocoding returns
                        // its point.
                    } else {
                        editTextToAddress.disableSearch(textWatcher)
                        editTextToAddress.setText(selectedLocation.description)
                        destinationAddress = selectedLocation.description
                        isSourceLatLatLng = false
                    }
                    // The loader stays up until latlngFromAddressLiveData delivers a result and
                    // its observer hides it.
                    showLoader()
                    homeViewModel.getLatLngFromAddress(sessionToken!!,
                            selectedLocation.description,
                            session.appKey?.androidBrowserKeyCustomer?.let { it } ?: "")
                }

                override fun onUpperItemSelect(view: View, position: Int) {

                }
            })
        }

        recyclerViewSuggestions.adapter = searchLocationAdapter
        val decoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        recyclerViewSuggestions.addItemDecoration(decoration)

        // Rebuilt on every bind over the same saveLocationList, so loaded entries survive view
        // recreation.
        savedLocationAdapter = SavedLocationListAdapter(saveLocationList, object : OnRecyclerViewItemSelect {
            override fun onItemSelect(view: View, position: Int) {
                hideKeyBoard()
                // The entry passes only if its country text contains one of the three names. A
                // null country makes the safe call yield null, which is not true, so it is
                // rejected too. For example, "Bhutan" passes and null shows the error.
                if (saveLocationList[position].country?.contains("Bhutan") != true &&
                        saveLocationList[position].country?.contains("USA") != true &&
                        saveLocationList[position].country?.contains("United States of America") != true) {
                    showErrorMessage("You seem not on the proper location, please reach at the proper location.")
                    return
                }
                // Entries with no latitude are ignored without a message. When latitude is
                // present, longitude is read with !! as well.
                if (saveLocationList[position].latitude != null) {
                    if (editTextFromAddress.hasFocus()) {
                        editTextFromAddress.disableSearch(textWatcher)
                        editTextFromAddress.setText(saveLocationList[position].address)
                        sourceAddress = saveLocationList[position].address.toString()

                        sourceLatLng = LatLng(saveLocationList[position].latitude!!.toDouble(),
                                saveLocationList[position].longitude!!.toDouble())
                        // Only a saved pickup moves the marker and camera. A saved destination
                        // leaves the map unchanged.
                        currentPositionMarker?.position = LatLng(sourceLatLng?.latitude ?: 0.0, sourceLatLng?.longitude
                                ?: 0.0)
                        mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(sourceLatLng?.latitude
                                ?: 0.0,
                                sourceLatLng?.longitude ?: 0.0), 16.0f))

                        materialCardView.hideView()
                        recyclerViewSuggestions.visibility = View.GONE

                    } else {
                        editTextToAddress.disableSearch(textWatcher)
                        editTextToAddress.setText(saveLocationList[position].address)
                        destinationAddress = saveLocationList[position].address!!

                        destinationLatLng = LatLng(saveLocationList[position].latitude!!.toDouble(),
                                saveLocationList[position].longitude!!.toDouble())

                        materialCardView.hideView()
                        recyclerViewSuggestions.visibility = View.GONE

                    }
                    // Proceeds only when the other point is also already known.
                    navigateToNextScreen()
                }
            }

            override fun onUpperItemSelect(view: View, position: Int) {

            }
        })

        recyclerViewSavedLocation.adapter = savedLocationAdapter
        // Built with the page value at bind time. onResume later calls resetState on this same
        // listener.
        recyclerViewScrollListener = SelectCarServiceScrollListener(this, recyclerViewSavedLocation.layoutManager, page)
        recyclerViewSavedLocation.addOnScrollListener(recyclerViewScrollListener)

        // Pushes every text change into the search subject. The watcher is what enableSearch and
        // disableSearch receive for both address fields.
        textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                observable?.onNext(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        // Each call makes a fresh subject and adds its subscription to compositeDisposable.
        observable = getSearchSubject()

        // The three alerts are built only while an activity is attached. They are not cancelable,
        // so they close only by a button or by dismissAllPreviousAlert.
        activity?.let { context ->
            alertDialogPlayServiceIssue = AlertDialog.Builder(context)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.alert_msg_permission_gps))
                    .setCancelable(false)
                    .create()

            alertDialogPermissionIssue = AlertDialog.Builder(context)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.alert_msg_location_permission))
                    .setPositiveButton(getString(R.string.label_ok)) { _, _ ->
                        try {
                            // Opens this app's settings page. Any exception, such as no activity
                            // handling the intent, is swallowed.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", activity?.packageName, null)
                            activity?.startActivity(intent)
                        } catch (e: Exception) {

                        }
                    }
                    .setCancelable(false)
                    .create()

            alertDialogLocationIssue = AlertDialog.Builder(context)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.alert_msg_location))
                    .setPositiveButton(getString(R.string.label_ok)) { _, _ ->
                        try {
                            activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        } catch (e: Exception) {

                        }
                    }
                    .setCancelable(false)
                    .create()
        }

        // The labels start at the calendar's current day, month and year. offerRideDateTime starts
        // at today's date, so an offer ride without a picked date uses today.
        textViewDateValue.text = DateTimeFormatter.date(cal.time).formatDateToTimeZone("dd")
        textViewMonthValue.text = DateTimeFormatter.date(cal.time).formatDateToTimeZone("MMM")
        textViewTimeValue.text = DateTimeFormatter.date(cal.time).formatDateToTimeZone("yyyy")
        offerRideDateTime = Formatter.format(cal, "yyyy-MM-dd", true)
    }

    /**
     * The first call has no map yet, so it drives the MapView lifecycle by hand (onCreate,
     * onResume) and waits for onMapReady. Later calls draw the first marker or move the existing
     * one. Both paths read currentLatLng with !!, so a fix must exist; the address observer calls
     * this only after a successful location update.
     */
    private fun loadGoogleMap() {
        if (mGoogleMap == null) {
            val mapFragment = googleMapView
            mapFragment.onCreate(null)
            isMapViewCreated = true
            mapFragment.onResume()
            mapFragment.getMapAsync(this)

            var fromAddress = editTextFromAddress.text.toString().trim()
        } else {
            if (currentPositionMarker == null) {
                sourceLatLng = currentLatLng!!

                showCurrentPositionOnMap(currentLatLng!!)
                getNearByDriver()
            } else {
                currentPositionMarker!!.position = LatLng(currentLatLng?.latitude
                        ?: 0.0, currentLatLng?.longitude ?: 0.0)
                mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentLatLng?.latitude ?: 0.0,
                        currentLatLng?.longitude ?: 0.0), 16.0f))
            }
        }
    }

    override fun onMapReady(p0: GoogleMap) {
        mGoogleMap = p0
        mGoogleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle))
        // After tiles load, the marker reference is dropped, so a later loadGoogleMap draws a new
        // marker and fetches drivers again instead of moving the old one.
        mGoogleMap?.setOnMapLoadedCallback {
            currentPositionMarker = null
        }
        mGoogleMap?.uiSettings?.isTiltGesturesEnabled = false
        mGoogleMap?.uiSettings?.isRotateGesturesEnabled = false
        mGoogleMap?.uiSettings?.isMapToolbarEnabled = false
        mGoogleMap?.isTrafficEnabled = true
        mGoogleMap?.isBuildingsEnabled = true
        mGoogleMap?.isIndoorEnabled = true
        mGoogleMap?.uiSettings?.isIndoorLevelPickerEnabled = true
        mGoogleMap?.let {
            if (isAdded) {
                // Posted so the address panel has been laid out. The top padding equals its
                // height, which keeps map controls and camera centring below the panel.
                constraintLayoutAddress?.post {
                    it.setPadding(0, constraintLayoutAddress.height, 0, 0)
                }
            }
        }

        // The first ready map is cleared, the pickup is set to the device fix, the marker is drawn
        // and nearby drivers are requested. currentLatLng must be non-null here.
        if (currentPositionMarker == null) {
            mGoogleMap?.clear()
            sourceLatLng = currentLatLng!!

            showCurrentPositionOnMap(currentLatLng!!)
            getNearByDriver()
        } else {
            currentPositionMarker!!.position = LatLng(currentLatLng?.latitude
                    ?: 0.0, currentLatLng?.longitude ?: 0.0)
        }

    }

    /**
     * The subscription is kept in disposible and disposed in onDestroy, so it spans view
     * recreation. Failure codes show the dialogs built in initViewObject.
     */
    private fun subscribeForLocation() {

        locationManager.subject.subscribe(object : Observer<LocationUpdateClass> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                disposible = d
            }

            override fun onNext(t: LocationUpdateClass) {
                when (t.code) {

                    // A fix is saved to the session as text, becomes the pickup, and starts
                    // reverse geocoding. The address observer then fills the pickup field and
                    // loads the map.
                    Constant.LocationIssueCode.SUCCESS -> {
                        currentLatLng = t.latLng
                        session.userLatitude = t.latLng.latitude.toString()
                        session.userLongitude = t.latLng.longitude.toString()
                        sourceLatLng = currentLatLng!!
                        getAddressFromLocation(t.latLng)
                    }

                    // Each failure code first dismisses any visible alert so at most one shows,
                    // and skips showing when the activity is gone or finishing.
                    Constant.LocationIssueCode.PERMISSION_DENIED -> {
                        if (activity != null && !activity!!.isFinishing) {
                            dismissAllPreviousAlert()
                            alertDialogPlayServiceIssue?.show()
                        }
                    }

                    Constant.LocationIssueCode.PLAY_SERVICE -> {
                        if (activity != null && !activity!!.isFinishing) {
                            dismissAllPreviousAlert()
                            alertDialogPlayServiceIssue?.show()
                        }
                    }

                    Constant.LocationIssueCode.LOCATION_OFF -> {
                        if (activity != null && !activity!!.isFinishing) {
                            dismissAllPreviousAlert()
                            alertDialogLocationIssue?.show()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    /**
     * Each isShowing is read with !!, so all three dialogs must have been created in
     * initViewObject before any failure code arrives.
     */
    private fun dismissAllPreviousAlert() {
        if (alertDialogPlayServiceIssue?.isShowing!!)
            alertDialogPlayServiceIssue?.dismiss()

        if (alertDialogPermissionIssue?.isShowing!!)
            alertDialogPermissionIssue?.dismiss()

        if (alertDialogLocationIssue?.isShowing!!)
            alertDialogLocationIssue?.dismiss()
    }

    /**
     * clear removes every marker, driver markers included, before the position marker is added.
     * With no map nothing happens, and exceptions are only printed.
     */
    private fun showCurrentPositionOnMap(t: LatLng) = try {
        mGoogleMap?.let { map ->
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(t, 16.0f))
            map.clear()
            currentPositionMarker = map.addMarker(MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location))
                    .anchor(.5f, .5f)
                    .position(t))

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    private fun loadUserData() {
        // The first name plus "!" is coloured in the greeting. Without a user, Kotlin's string
        // template prints "null!".
        var str = getString(R.string.label_hello_user, "${session.user?.firstName}!")
        var spannable = SpannableString(str)
        spannable = AppUtil.getColorSpannable(context!!, "${session.user?.firstName}!", spannable, R.color.colorAppOrange)
        textViewLabelHello.text = spannable
    }

    /**
     * The page is sent as given. The result arrives in saveLocationListLiveData, which compares
     * the page field to decide between replacing and appending.
     */
    internal fun getSaveLocation(page: Int) {
        val parameter = Parameter()
        parameter.page = page
        homeViewModel.getSaveLocationList(parameter)
    }

    /**
     * Receives points chosen elsewhere through AppUtil's subject. addressType "1" sets the pickup
     * and moves the map, and any other value sets the destination. Country is read with !! in both
     * branches. The subscription is disposed in onDestroyView because each bind subscribes again.
     */
    private fun locationObserver() {

        AppUtil.getLocationSubject().subscribe(object : Observer<SelectedLocationPojo> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                locationDisposable = d
            }

            override fun onNext(t: SelectedLocationPojo) {
                if (t.addressType == "1") {
                    editTextFromAddress.setText(t.address)
                    currentLatLng = t.mLatLng
                    sourceAddress = editTextFromAddress.text.toString()
                    sourceLatLng = currentLatLng!!
                    sourceCountry = t.country!!

                    currentPositionMarker?.position = LatLng(currentLatLng?.latitude ?: 0.0,
                            currentLatLng?.longitude ?: 0.0)
                    mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentLatLng?.latitude
                            ?: 0.0,
                            currentLatLng?.longitude ?: 0.0), 16.0f))

                } else {
                    if (isAdded) {
                        editTextToAddress.setText(t.address)
                        destinationAddress = editTextToAddress.text.toString()
                        destinationLatLng = t.mLatLng!!
                        destinationCountry = t.country!!
                    }
                }
            }

            override fun onError(e: Throwable) {

            }

        })
    }

    private fun setListener() {
        editTextFromAddress.setOnClickListener(this)
        editTextToAddress.setOnClickListener(this)
        buttonToHome.setOnClickListener(this)
        toolbarSelectCar.setNavigationOnClickListener { navigator.goBack() }
        buttonDone.setOnClickListener(this)
        buttonSwapAddress.setOnClickListener(this)
        buttonCurrentLocation.setOnClickListener(this)
        buttonClose.setOnClickListener(this)
        textView.setOnClickListener(this)
        buttonAddLocation.setOnClickListener(this)
        // Checking one box unchecks the other. Unchecking a box alone changes nothing else, so
        // both can end unchecked, and navigateToNextScreen then takes the offer ride branch.
        checkBoxNormalRide.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                groupOfferRide.hideView()
                checkboxOfferRide.isChecked = false
            }
        }

        checkboxOfferRide.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                groupOfferRide.showView()
                checkBoxNormalRide.isChecked = false
            }
        }
        // Normal ride is the default. Setting it fires the listener above, which hides the offer
        // ride group.
        checkBoxNormalRide.isChecked = true

        // The list runs from "1" to totalNumOfSeat - 1. The tapped index is looked up in a freshly
        // built copy of the same list, so index 0 writes "1".
        textViewNoOfSeat.setOnClickListener {
            val arrayAdapter = ArrayAdapter<String>(requireContext(), R.layout.simple_list)
            provideNumberOfSeats(totalNumOfSeat).forEach {
                arrayAdapter.add(it)
            }

            var builderSingle = AlertDialog.Builder(requireContext())

            builderSingle.setAdapter(arrayAdapter) { dialog, which ->
                textViewNoOfSeat.text = provideNumberOfSeats(totalNumOfSeat).get(which)
            }
            builderSingle.create()
            builderSingle.show()
        }

        constraintLayoutDateAndTime.setOnClickListener { setDateAndTimePicker() }

    }

    /**
     * Shows or hides the four offer ride related views together.
     */
    fun toggleRideType(value: Boolean) {
        if (value) {
            constraintLayoutSeatOfferd.showView()
            constraintLayoutDateAndTime.showView()
            cardViewNormalRide.showView()
            cardViewParcelService.showView()
        } else {
            constraintLayoutSeatOfferd.hideView()
            constraintLayoutDateAndTime.hideView()
            cardViewNormalRide.hideView()
            cardViewParcelService.hideView()
        }
    }

    /**
     * Skipped when detached. A missing browser key is sent as an empty string, and the result
     * arrives in addressLiveData.
     */
    private fun getAddressFromLocation(t: LatLng) {
        if (isAdded)
            homeViewModel
                    .getAddressByLatLng(t.latitude.toString(),
                            t.longitude.toString(),
                            session.appKey?.androidBrowserKeyCustomer?.let { it } ?: "")

    }


    private fun registerObserver() {
        homeViewModel.offerRideSeatLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                // The +1 makes the server total the highest seat choice. For example, totalSeats 3
                // gives 4, so the picker lists "1", "2" and "3".
                totalNumOfSeat = it.data?.totalSeats!! + 1
            }
        })

        homeViewModel.nearDriverLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                // Markers are only appended here. Clearing old ones happens in getNearByDriver,
                // before the request. Coordinates arrive as text and are parsed to doubles.
                it.data!!.forEach { drivers ->
                    nearByDriverList.add(mGoogleMap?.addMarker(MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_near_car))
                            .position(LatLng(drivers.latitude?.toDouble()!!,
                                    drivers.longitude?.toDouble()!!))))
                }
            }
        })

        // Geocode result for a tapped suggestion. isSourceLatLatLng picks the side to fill. The
        // country is the long name of any component whose types include "country", and a later
        // match overwrites an earlier one. Only a new pickup refreshes drivers. The suggestion
        // panel is hidden even when no geometry came back.
        homeViewModel.latlngFromAddressLiveData.observe(this, androidx.lifecycle.Observer {
            hideLoader()
            if (it.geometry?.location != null) {
                if (isSourceLatLatLng) {
                    sourceLatLng = LatLng(it.geometry?.location!!.lat,
                            it.geometry?.location!!.lng)
                    for (addrs in it.address_components) {
                        for (sType in addrs.types) {
                            if (sType.equals("country")) {
                                sourceCountry = addrs.long_name
                            }
                        }
                    }
                    getNearByDriver()
                } else {
                    destinationLatLng = LatLng(it.geometry?.location!!.lat,
                            it.geometry?.location!!.lng)
                    for (addrs in it.address_components) {
                        for (sType in addrs.types) {
                            if (sType.equals("country")) {
                                destinationCountry = addrs.long_name
                            }
                        }
                    }
                }
                navigateToNextScreen()
            }

            materialCardView.hideView()
            recyclerViewSuggestions.visibility = View.GONE
        })

        // A non-empty list replaces the suggestions and shows them. Null or empty shows the
        // not-found card instead.
        homeViewModel.suggestionListLiveData.observe(this, androidx.lifecycle.Observer {
            if (!it.isNullOrEmpty()) {
                locationList.clear()
                locationList.addAll(it.toMutableList())
                searchLocationAdapter?.notifyDataSetChanged()
                materialCardView.showView()
                cardViewLocationNotFound.hideView()
                recyclerViewSuggestions.visibility = View.VISIBLE
            } else {
                locationList.clear()
                searchLocationAdapter?.notifyDataSetChanged()
                materialCardView.hideView()
                cardViewLocationNotFound.showView()
                recyclerViewSuggestions.visibility = View.GONE
            }
        })

        homeViewModel.saveLocationListLiveData.observe(this, {
            hideLoader()
            // Code 1 replaces the list on page 1 and appends on later pages. Code 2 adds nothing:
            // it clears on page 1, and on later pages sets isLoading. Any other code sets
            // isLoading and shows the server message.
            when (it.responseCode) {
                1 -> {
                    if (page == 1) {
                        saveLocationList.clear()
                        saveLocationList.addAll(it.data!!)

                    } else {
                        saveLocationList.addAll(it.data!!)
                    }
                    savedLocationAdapter.notifyDataSetChanged()
                }
                2 -> {
                    if (page == 1) {
                        saveLocationList.clear()
                    } else
                        isLoading = true
                    savedLocationAdapter.notifyDataSetChanged()

                }
                else -> {
                    isLoading = true
                    showMessage(it.message)
                }
            }
        })

        // Reverse geocode result for a device fix. Component types are turned into text and
        // searched case-insensitively for the Constant.AreaType values. Later components overwrite
        // currentCity and sourceCountry. The formatted address then becomes the pickup text, and
        // the map is loaded or updated.
        homeViewModel.addressLiveData.observe(this, androidx.lifecycle.Observer { address ->
            if (address != null) {
                for (addrs in address.addressComponents!!) {
                    var componentType = addrs!!.types!!
                    if (componentType.toString().contains(Constant.AreaType.LOCALITY, true)) {
                        Constant.currentCity = addrs.longName.toString()
                    } else if (addrs.types!!.toString().contains(Constant.AreaType.SUB_LOCALITY, true)) {
                        Constant.currentCity = addrs.longName.toString()
                    }

                    if (addrs.types!!.toString().contains(Constant.AreaType.COUNTRY, true)) {
                        sourceCountry = addrs.longName.toString()
                    }
                }
                editTextFromAddress.setText(address.formattedAddress.toString())
                Constant.currentAddress = address.formattedAddress.toString()
                sourceAddress = editTextFromAddress.text.toString()
                sourceLatLng = currentLatLng
                materialCardView.showView()
                loadGoogleMap()
            }

        })
    }

    /**
     * A normal ride needs only both points. An offer ride also rejects a seat text of "0".
     * Otherwise the seat text is parsed with toInt, so it must be numeric. Only the source country
     * goes to the car type screen.
     */
    private fun navigateToNextScreen() {

        if (checkBoxNormalRide.isChecked) {
            if (sourceLatLng != null && destinationLatLng != null) {
                navigator.loadActivity(IsolatedActivity::class.java, ChooseCarTypeFragment::class.java)
                        .addBundle(Bundle().apply {
                            putParcelable("source_latlng", sourceLatLng)
                            putParcelable("destination_latlng", destinationLatLng)
                            putString("source_address", sourceAddress)
                            putString("destination_address", destinationAddress)
                            putString("country", sourceCountry)
                        })
                        .start()
            }
        } else if (sourceLatLng != null && destinationLatLng != null) {
            if (textViewNoOfSeat.text.equals("0")) {
                showMessage("Please select number of seats")
            } else {
                navigator.loadActivity(IsolatedActivity::class.java, OfferRideListFragment::class.java)
                        .addBundle(Bundle().apply {
                            putParcelable("OFFER_RIDE", SearchOfferRide(sourceAddress,
                                    destinationAddress,
                                    sourceLatLng, destinationLatLng, textViewNoOfSeat.text.toString().toInt(), offerRideDateTime))
                        })
                        .start()
            }
        }
    }


    override fun onClick(p0: View?) {
        hideKeyBoard()
        // The keyboard is hidden before any click is handled, and the view must be non-null.
        when (p0!!.id) {

            R.id.textView -> {

                // The search screen is opened for a result code that tells onActivityResult which
                // field to fill. Inline search on both fields is turned off.
                if (editTextFromAddress.hasFocus()) {
                    navigator.loadActivity(IsolatedActivity::class.java, SearchLocationFragment::class.java)
                            .forResult(Constant.START_ADDRESS)
                            .start()
                } else {
                    navigator.loadActivity(IsolatedActivity::class.java, SearchLocationFragment::class.java)
                            .forResult(Constant.END_ADDRESS)
                            .start()
                }

                editTextFromAddress.disableSearch(textWatcher)
                editTextToAddress.disableSearch(textWatcher)
                materialCardView.hideView()
                recyclerViewSuggestions.visibility = View.GONE
            }
            // Removing focusability stops the fields from taking keyboard input. Their click
            // listeners still route taps to the API count check.
            R.id.buttonClose -> {
                materialCardView.hideView()
                recyclerViewSuggestions.visibility = View.GONE
                editTextToAddress.isCursorVisible = false
                editTextToAddress.isFocusable = false
                editTextToAddress.isFocusableInTouchMode = false

                editTextFromAddress.isCursorVisible = false
                editTextFromAddress.isFocusable = false
                editTextFromAddress.isFocusableInTouchMode = false
            }

            R.id.buttonToHome -> {
                if (currentLatLng != null) {
                    mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentLatLng?.latitude
                            ?: 0.0, currentLatLng?.longitude ?: 0.0), 16.0f))
                }
            }

            // Address, point and country are swapped. When the destination country is empty, the
            // source keeps its old country. For example, pickup "A" in X with no destination
            // becomes an empty pickup still in X, and destination "A" in X.
            R.id.buttonSwapAddress -> {
                tempAddress = sourceAddress
                tempLatLng = sourceLatLng
                sourceAddress = destinationAddress
                sourceLatLng = destinationLatLng
                destinationAddress = tempAddress
                destinationLatLng = tempLatLng
                val tempCountry = sourceCountry
                sourceCountry = destinationCountry.ifEmpty { tempCountry }
                destinationCountry = tempCountry

                editTextFromAddress.setText(sourceAddress)
                editTextToAddress.setText(destinationAddress)
                getNearByDriver()
            }

            // The pickup is validated before the destination, so only the first missing point's
            // error shows.
            R.id.buttonDone -> {
                if (sourceLatLng == null) {
                    val errorMsg = getString(R.string.error_msg_from_address)
                    showErrorMessage(errorMsg)
                } else if (destinationLatLng == null) {
                    val errorMsg = getString(R.string.error_msg_to_address)
                    showErrorMessage(errorMsg)
                } else {
                    navigateToNextScreen()
                }
            }

            // Field taps first ask the server for the API count. The observer in onCreate enables
            // search on the field recorded in isPickup.
            R.id.editTextFromAddress -> {
                isPickup = true
                homeViewModel.getGoogleApiCount()
            }
            R.id.editTextToAddress -> {
                isPickup = false
                homeViewModel.getGoogleApiCount()
            }


            R.id.buttonCurrentLocation -> {
                // The new fix returns through the location subject as a SUCCESS update.
                locationManager.triggerLocation(true)
            }

            R.id.buttonAddLocation -> {
                navigator.load(AddNewLocationFragment::class.java).replace(true)
            }

        }
    }

    /**
     * User id followed by the current milliseconds. For example, id 42 at 1000 ms gives "421000".
     * With no user, the prefix is the text "null".
     */
    private fun createSessionToken() {
        sessionToken = session.user?.id.toString() + Calendar.getInstance().timeInMillis.toString()
    }


    /**
     * Keystrokes within 600 ms collapse to the last one. distinctUntilChanged then drops a query
     * equal to the previous emitted one, so pausing on "ab", editing, and pausing on "ab" again
     * sends nothing. Results are handled on the main thread because they touch views. Requests go
     * out only when the query is exactly 2, 6 or 7 characters long.
     */
    private fun getSearchSubject(): PublishSubject<String> {
        val publishSubject = PublishSubject.create<String>()
        val disposable = publishSubject
                .debounce(600L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { query ->
                    if (query.isEmpty()) {
                        locationList.clear()
                        searchLocationAdapter?.notifyDataSetChanged()
                        recyclerViewSuggestions.visibility = View.GONE

                    } else if (query.length == 2 || query.length == 6 || query.length == 7) {
                        getPlaces(query)
                    }
                }
        compositeDisposable.add(disposable)
        return publishSubject
    }

    private fun getPlaces(str: String) {
        // Without a device fix there is no bias point, and the query is dropped silently.
        if (currentLatLng != null) {
            homeViewModel.getSuggestion(sessionToken!!,
                    str,
                    session.appKey?.androidBrowserKeyCustomer?.let { it } ?: "",
                    currentLatLng!!)
        }
    }


    /**
     * Only RESULT_OK is handled. The result must carry a "location" LatLng, because the cast has
     * no null check. A new pickup also moves the marker, camera and driver search. A new
     * destination only stores the values. Either way, navigation is then attempted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constant.START_ADDRESS -> {
                    editTextFromAddress.setText(data?.getStringExtra("address"))
                    currentLatLng = data?.getParcelableExtra<Parcelable>("location") as LatLng
                    sourceAddress = editTextFromAddress.text.toString()
                    sourceLatLng = currentLatLng!!

                    currentPositionMarker?.position = LatLng(currentLatLng?.latitude ?: 0.0,
                            currentLatLng?.longitude ?: 0.0)
                    mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentLatLng?.latitude
                            ?: 0.0,
                            currentLatLng?.longitude ?: 0.0), 16.0f))

                    getNearByDriver()

                }

                Constant.END_ADDRESS -> {
                    editTextToAddress.setText(data?.getStringExtra("address"))
                    destinationAddress = editTextToAddress.text.toString()
                    destinationLatLng = data?.getParcelableExtra<Parcelable>("location") as LatLng
                }

            }
            navigateToNextScreen()
        }
    }

    /**
     * Old driver markers are removed before asking again. With no pickup, Kotlin's toString on the
     * null latitude and longitude sends the text "null" for both.
     */
    private fun getNearByDriver() {
        nearByDriverList.forEach {
            it?.remove()
        }

        var parameter = Parameter()
        parameter.latitude = sourceLatLng?.latitude.toString()
        parameter.longitude = sourceLatLng?.longitude.toString()
        homeViewModel.getNearByDriver(parameter)
    }

    /**
     * Counts from 1 up to but excluding the given number. For example, 5 yields "1", "2", "3" and
     * "4", and 1 or less yields an empty list.
     */
    private fun provideNumberOfSeats(numberOfSeat: Int): ArrayList<String> {
        val seatList = kotlin.collections.ArrayList<String>()
        for (i in 1 until numberOfSeat) {
            seatList.add("$i")
        }
        return seatList
    }

    //DateTime Picker
    private fun setDateAndTimePicker() {

        // Setting a date updates the day, month and year labels, then opens a time picker. The
        // picked time overwrites the year label with "hh:mm aa". offerRideDateTime is set right
        // after the time dialog opens, so it holds the chosen date only. Cancelling the time
        // dialog shows a message and keeps the new date.
        val datePickerDialog = DatePickerDialog(context!!, R.style.DatePicker, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            textViewDateValue.text = DateTimeFormatter.date(cal.time).formatDateToTimeZone("dd")
            textViewMonthValue.text = DateTimeFormatter.date(cal.time).formatDateToTimeZone("MMM")
            textViewTimeValue.text = DateTimeFormatter.date(cal.time).formatDateToTimeZone("yyyy")

            val timePickerDialog = TimePickerDialog(context, R.style.DatePicker, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                cal.set(Calendar.MINUTE, minute)
                textViewTimeValue.text = Formatter.format(cal.time, "hh:mm aa")
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false)
            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.label_cancel),
                    DialogInterface.OnClickListener { dialog, which ->
                        val msg = resources.getString(R.string.validation_select_time)
                        showMessage(msg)
                    })
            timePickerDialog.show()

            offerRideDateTime = Formatter.format(cal, "yyyy-MM-dd", true)

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        // One second before now keeps today selectable while blocking past days.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
        datePickerDialog.show()
    }

    /**
     * Each resume asks for a new fix and restarts saved location paging at page 1, which replaces
     * the list in the observer. The MapView is resumed only if it was created.
     */
    override fun onResume() {
        super.onResume()
        locationManager.getLocationUpdate()
        isLoading = false
        recyclerViewScrollListener.resetState()
        page = 1
        getSaveLocation(page)
        if (isMapViewCreated) googleMapView?.onResume()
    }

    override fun onPause() {
        // The MapView is paused before the fragment's own pause.
        if (isMapViewCreated) googleMapView?.onPause()
        super.onPause()
    }

    /**
     * The MapView is destroyed and its flag cleared with the view. The selected location
     * subscription is disposed because bindData subscribes again on the next view.
     */
    override fun onDestroyView() {
        if (isMapViewCreated) {
            googleMapView?.onDestroy()
            isMapViewCreated = false
        }
        locationDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Ends the location manager subscription made once in onCreate.
        disposible?.dispose()
        super.onDestroy()
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_select_car
    }
}
