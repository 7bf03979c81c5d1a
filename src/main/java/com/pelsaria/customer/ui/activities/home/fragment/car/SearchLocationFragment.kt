/*
 * Lets the user choose a location on a Google map and returns it to the calling activity. The
 * camera starts at the session's stored position or at the location manager's fix. When a gesture
 * moves the map, the idle target is reverse-geocoded through HomeViewModel, and addressLiveData
 * fills cityName, country, postalCode and the address field. A Places Autocomplete search and a
 * saved-location list also move the camera; the list is paged through page, isLoading and
 * RecyclerViewScrollListener. Observers are registered in onCreate, views are wired in bindData,
 * and onResume restarts paging at page 1; Done puts the camera target and the parsed address into
 * the result intent.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.LocationUpdateClass
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.address.SavedLocation
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.SavedLocationListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.AddNewLocationFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Druck
import com.pelsaria.customer.util.LocationManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.home_fragment_search_location.view.*
import javax.inject.Inject

/**
 * Serves as the map's getMapAsync callback and as one click listener shared by every button;
 * onClick tells them apart by view id.
 */
class SearchLocationFragment : BaseFragment(), OnMapReadyCallback, View.OnClickListener {

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    @Inject
    lateinit var locationManager: LocationManager
    /**
     * Read by RecyclerViewScrollListener: while it is true, scrolling requests no more pages. It
     * is set when a later page reports code 2 or when a request fails, and only onResume clears
     * it.
     */
    var isLoading: Boolean = false

    private lateinit var mGoogleMap: GoogleMap
    /**
     * The last page requested. The scroll listener writes it before each request, and the list
     * observer reads it, so a page 1 reply replaces the list and later pages append to it.
     */
    var page = 1
    /**
     * Holds the location subscription so that onDestroy can dispose it.
     */
    private var disposible: Disposable? = null
    /**
     * The three dialogs are built in initViewObject only when an activity is attached;
     * dismissAllPreviousAlert requires all of them to exist.
     */
    private var alertDialogPlayServiceIssue: AlertDialog? = null
    private var alertDialogPermissionIssue: AlertDialog? = null
    private var alertDialogLocationIssue: AlertDialog? = null
    private lateinit var locationSubject: Subject<LocationUpdateClass>
    /**
     * The user's last position or the picked place; the compass and home buttons animate back to
     * it. Null means no fix has positioned the camera yet.
     */
    private var currentLatLng: LatLng? = null
    private var currentPositionMarker: Marker? = null
    /**
     * True only while the latest camera move began with a user gesture, so the idle listener
     * geocodes user pans but not the code's own animations.
     */
    private var isUserAction = false
    /**
     * Created on first use and scoped to this fragment, so it outlives view rebuilds and its
     * LiveData keeps the latest reply.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }
    /**
     * This is built in initViewObject because the RecyclerView exists only once the view is built.
     * It captures page as it is when the view is built.
     */
    private lateinit var recyclerViewScrollListener: RecyclerViewScrollListener
    /**
     * Rows for the saved-location list; the list observer clears it or appends to it, then calls
     * notifyDataSetChanged on the adapter.
     */
    private val saveLocationList = ArrayList<SavedLocation>()
    /**
     * Rebuilt by the address parsing as the locality or sublocality name, then a comma and the
     * first-level administrative area, e.g. "A,B". It is returned as the city extra.
     */
    private var cityName: String = ""
    private var postalCode: String = ""
    /**
     * Set from the country component together with country, which keeps a leading comma, e.g.
     * ",C".
     */
    private var countryShortCode: String? = null
    private var country: String? = null
    private lateinit var savedLocationAdapter: SavedLocationListAdapter

    /**
     * The observers are attached once per fragment instance, with the fragment as lifecycle owner.
     * Their callbacks use savedLocationAdapter and the view, so no reply may arrive before
     * bindData has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    /**
     * The order matters: initViewObject creates the adapter, the scroll listener and the dialogs
     * that the observers, onResume and the location callbacks use. The add_address argument hides
     * the saved list and the Add button, which leaves map search only.
     */
    override fun bindData() {
        toolbar.apply {
            showToolbar(true)
            showBackButton(true)
            setToolbarTitle(getString(R.string.label_search_location))
        }
        loadGoogleMap()
        initViewObject()
        setListener()
        if(arguments?.getBoolean("add_address") == true){
            requireView().recyclerViewSavedLocation.hideView()
            requireView().buttonAddLocation.hideView()
        }
    }

    /**
     * Starts a request for one page of saved locations; the reply arrives later through
     * saveLocationListLiveData. It is internal so the scroll listener can call it after setting
     * page.
     */
    internal fun getSaveLocation(page: Int) {
        val parameter = Parameter()
        parameter.page = page
        homeViewModel.getSaveLocationList(parameter)
    }

    private fun setListener() {
        requireView().buttonToHome.setOnClickListener(this)
        requireView().buttonCompass.setOnClickListener(this)
        requireView().buttonAddLocation.setOnClickListener(this)
        requireView().buttonClearAddress.setOnClickListener(this)
        requireView().buttonDone.setOnClickListener(this)
        requireView().editTextLocation.setOnClickListener(this)
        // Shows the clear button only while the field has text, including after buttonClearAddress
        // or the address observer has set the text.
        requireView().editTextLocation.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (requireView().editTextLocation.text().length > 0) {
                    requireView().buttonClearAddress.showView()
                } else {
                    requireView().buttonClearAddress.hideView()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    private fun initViewObject() {
        // Tapping a saved location geocodes its coordinates to refresh the address fields, then
        // animates the camera there at the current zoom. That move is an API animation, so the
        // idle listener does not geocode it again. A row with a null latitude is ignored;
        // longitude is assumed to be present whenever latitude is.
        savedLocationAdapter = SavedLocationListAdapter(saveLocationList,
            object : OnRecyclerViewItemSelect {
                override fun onItemSelect(view: View, position: Int) {
                    if (saveLocationList[position].latitude != null) {
                        getAddressFromLocation(
                            LatLng(
                                saveLocationList[position].latitude!!.toDouble(),
                                saveLocationList[position].longitude!!.toDouble()
                            )
                        )
                        mGoogleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    saveLocationList[position].latitude!!.toDouble(),
                                    saveLocationList[position].longitude!!.toDouble()
                                ), mGoogleMap.cameraPosition.zoom
                            )
                        )
                    }
                }

                override fun onUpperItemSelect(view: View, position: Int) {}
            })
        requireView().recyclerViewSavedLocation.adapter = savedLocationAdapter
        val layoutManager: RecyclerView.LayoutManager? =
            (requireView().recyclerViewSavedLocation.layoutManager)
        // The listener gets this fragment so that its onLoadMore can set page and call
        // getSaveLocation.
        recyclerViewScrollListener = RecyclerViewScrollListener(this, layoutManager, page)
        requireView().recyclerViewSavedLocation.addOnScrollListener(recyclerViewScrollListener)

        // None of the dialogs can be cancelled, so each one stays up until its button or
        // dismissAllPreviousAlert closes it.
        activity?.let {
            // Has no buttons, so once shown it closes only through dismissAllPreviousAlert. The
            // PERMISSION_DENIED and PLAY_SERVICE codes both show this dialog.
            alertDialogPlayServiceIssue =
                AlertDialog.Builder(it)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.alert_msg_permission_gps))
                    .setCancelable(false)
                    .create()
            alertDialogPermissionIssue =
                AlertDialog.Builder(it)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.alert_msg_location_permission))
                    .setPositiveButton(
                        getString(R.string.label_ok)
                    ) { _, _ ->
                        try {
                            // Opens this app's details screen in system settings through a package
                            // URI built from the activity's package name. Any failure to start it
                            // is ignored.
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri =
                                Uri.fromParts(
                                    "package",
                                    activity?.packageName,
                                    null
                                )
                            intent.data = uri
                            activity?.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                    .setCancelable(false)
                    .create()
            alertDialogLocationIssue = AlertDialog.Builder(it)
                .setIcon(R.drawable.ic_warning)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.alert_msg_location))
                .setPositiveButton(
                    getString(R.string.label_ok)
                ) { _, _ ->
                    try {
                        // Opens the system location settings; any failure to start them is
                        // ignored.
                        activity?.startActivity(
                            Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
                .setCancelable(false)
                .create()
        }
    }


    /**
     * Both observers are bound to the fragment's lifecycle, so they receive values only while it
     * is at least started.
     */
    private fun registerObserver() {
        homeViewModel.saveLocationListLiveData.observe(
                this,
                { responseBody ->
                    hideLoader()
                    // Code 1 carries a page of rows, code 2 means no rows, and any other code is
                    // an error. Example: page 1 with 10 rows clears the list and shows 10; page 2
                    // with code 1 brings it to 20; page 3 with code 2 sets isLoading, so further
                    // scrolling requests nothing until onResume.
                    when (responseBody.responseCode) {
                        1 -> {
                            if (page == 1) {
                                saveLocationList.clear()
                            }
                            // With code 1, data is required to be non-null.
                            saveLocationList.addAll(responseBody.data!!)
                            savedLocationAdapter.notifyDataSetChanged()
                        }
                        2 -> {
                            if (page == 1) {
                                saveLocationList.clear()
                            } else {
                                isLoading = true
                            }
                            savedLocationAdapter.notifyDataSetChanged()
                        }
                        else -> {
                            // Any other code also stops paging and shows the server message.
                            isLoading = true
                            showMessage(responseBody.message)
                        }
                    }
                })
        // Receives the result of getAddressFromLocation. cityName is rebuilt from empty each time,
        // but country, countryShortCode and postalCode keep their earlier values when the new
        // address has no such component.
        homeViewModel.addressLiveData.observe(this) { address ->
            if (address?.addressComponents != null) {
                cityName = ""
                // With readOnlyCountry the field shows the city string. Otherwise the components
                // are parsed only into the fields, and the field shows the formatted address.
                if (arguments?.containsKey("readOnlyCountry") == true) {
                    for (component in address.addressComponents!!) {
                        // A type matches when its name appears, ignoring case, in the string form
                        // of the types list, so a name that is part of a longer type name matches
                        // too. Components are applied in the order returned: for [locality A,
                        // admin level 1 B, country C], cityName becomes "A,B" and country ",C". If
                        // the locality came after the admin area, it would overwrite cityName to
                        // just "A".
                        if (component!!.types!!.toString().contains(Constant.AreaType.LOCALITY, ignoreCase = true)) {
                            cityName = component.longName.toString()
                        } else if (component.types!!.toString().contains(Constant.AreaType.SUB_LOCALITY, ignoreCase = true)) {
                            cityName = component.longName.toString()
                        }
                        if (component.types!!.toString().contains(Constant.AreaType.ADMINISTRATIVE_AREA_LEVEL_1, ignoreCase = true)) {
                            cityName += "," + component.longName
                        }
                        if (component.types!!.toString().contains(Constant.AreaType.COUNTRY, ignoreCase = true)) {
                            country = "," + component.longName
                            countryShortCode = component.shortName
                        }
                        if (component.types!!.toString().contains(Constant.AreaType.POSTAL_CODE, ignoreCase = true)) {
                            postalCode = component.longName.toString()
                        }
                        // The text is written once per component, so the field ends with the value
                        // after the last component.
                        requireView().editTextLocation.setText(cityName)
                    }

                } else {
                    for (component in address.addressComponents!!) {
                        if (component!!.types!!.toString().contains(Constant.AreaType.LOCALITY, ignoreCase = true)) {
                            cityName = component.longName.toString()
                        } else if (component.types!!.toString().contains(Constant.AreaType.SUB_LOCALITY, ignoreCase = true)) {
                            cityName = component.longName.toString()
                        }
                        if (component.types!!.toString().contains(Constant.AreaType.ADMINISTRATIVE_AREA_LEVEL_1, ignoreCase = true)) {
                            cityName += "," + component.longName
                        }
                        if (component.types!!.toString().contains(Constant.AreaType.COUNTRY, ignoreCase = true)) {
                            country = "," + component.longName
                            countryShortCode = component.shortName
                        }
                        if (component.types!!.toString().contains(Constant.AreaType.POSTAL_CODE, ignoreCase = true)) {
                            postalCode = component.longName.toString()
                        }
                    }
                    requireView().editTextLocation.setText(address.formattedAddress.toString())
                }
                // Also stored in the shared Constant.currentAddress, whichever branch ran.
                Constant.currentAddress = address.formattedAddress.toString()
            }
        }
    }

    /**
     * Handles the Places Autocomplete result that editTextLocation starts with request code 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // data is assumed to be present whenever the result is OK.
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    place.let { place: Place ->
                        if (place.address != null) {
                            if (arguments?.containsKey("readOnlyCountry") == true) {
                                val addressComponents = place.addressComponents?.asList() // List<AddressComponent>?
                                addressComponents?.let { addressComponents ->
                                    cityName = ""
                                    // Here types are matched as exact list entries, unlike in the
                                    // address observer. Only the first component of each type is
                                    // used, and a picked place never updates postalCode.
                                    addressComponents.filter { it.types.contains("locality") }.firstOrNull()?.let {
                                        cityName = it.name
                                    }
                                    addressComponents.filter { it.types.contains("administrative_area_level_1") }.firstOrNull()?.let {
                                        cityName += ",${it.name}"
                                    }
                                    addressComponents.filter { it.types.contains(Constant.AreaType.COUNTRY) }.firstOrNull()?.let {
                                        country = ",${it.name}"
                                    }
                                    requireView().editTextLocation.setText(cityName)
                                }

                            } else {
                                requireView().editTextLocation.setText(place.address!!)
                                val addressComponents = place.addressComponents?.asList() // List<AddressComponent>?
                                addressComponents?.let { addressComponents ->
                                    cityName = ""
                                    addressComponents.filter { it.types.contains("locality") }.firstOrNull()?.let {
                                        cityName = it.name
                                    }
                                    addressComponents.filter { it.types.contains("administrative_area_level_1") }.firstOrNull()?.let {
                                        cityName += ",${it.name}"
                                    }
                                    addressComponents.filter { it.types.contains(Constant.AreaType.COUNTRY) }.firstOrNull()?.let {
                                        country = ",${it.name}"
                                    }
                                }
                            }
                            // currentLatLng follows the picked place, so the compass and home
                            // buttons return here. The camera move is an API animation, which
                            // clears isUserAction, so the idle listener does not replace the field
                            // with a geocoded address.
                            val latLng = LatLng(
                                place.latLng!!.latitude,
                                place.latLng!!.longitude
                            )
                            currentLatLng = latLng
                            mGoogleMap.animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.Builder().target(
                                        latLng
                                    ).zoom(15.5f)
                                        .build()
                                )
                            )
                        }
                    }
                }
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // On an Autocomplete error the status code is only logged.
            val status = data?.let { Autocomplete.getStatusFromIntent(it) }
            Druck.e("tag", status!!.statusCode.toString())
        }
    }

    /**
     * The MapView is driven by hand: it is created without saved state and resumed at once, and
     * onResume, onPause and onDestroyView pass on the later lifecycle calls.
     */
    private fun loadGoogleMap() {
        requireView().googleMapView.onCreate(null)
        requireView().googleMapView.onResume()
        requireView().googleMapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.run {
            mGoogleMap = this
            mGoogleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(), R.raw.mapstyle
                )
            )
            // When session.userLatitude is not the empty string, the camera starts at the
            // session's coordinates at zoom 17, and a null value reads as 0.0.
            if(session.userLatitude != ""){
                currentLatLng = LatLng((session.userLatitude ?: "0.0").toDouble(), (session.userLongitude ?: "0.0").toDouble())
                getAddressFromLocation(currentLatLng!!)
                // The camera listeners are attached only once a start position is set, so no idle
                // geocoding runs before the map is centered.
                mGoogleMap.setOnCameraIdleListener(cameraIdleListener)
                mGoogleMap.setOnCameraMoveStartedListener(cameraMoveStartedListener)
                mGoogleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            currentLatLng?.latitude ?: 0.0, currentLatLng?.longitude ?: 0.0
                        ), 17F
                    )
                )
            }
            // After the tiles load, tilt and rotate gestures are turned off and the map layers are
            // enabled. With no last fix, a location request is triggered and the subject is
            // subscribed. Otherwise the last fix is used, but only if the session gave no
            // position.
            mGoogleMap.setOnMapLoadedCallback {
                currentPositionMarker = null
                mGoogleMap.uiSettings.isTiltGesturesEnabled = false
                mGoogleMap.uiSettings.isRotateGesturesEnabled = false
                mGoogleMap.uiSettings.isMapToolbarEnabled = false
                mGoogleMap.isTrafficEnabled = true
                mGoogleMap.isBuildingsEnabled = true
                mGoogleMap.isIndoorEnabled = true
                mGoogleMap.uiSettings.isIndoorLevelPickerEnabled = true
                if (locationManager.lastLocation == null) {
                    locationManager.triggerLocation(true)
                    locationManager.locationUpdate
                    subscribeForLocation()
                } else {
                    if (currentLatLng == null) {
                        currentLatLng = locationManager.lastLocation!!
                        getAddressFromLocation(currentLatLng!!)
                        mGoogleMap.setOnCameraIdleListener(cameraIdleListener)
                        mGoogleMap.setOnCameraMoveStartedListener(cameraMoveStartedListener)
                        mGoogleMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    currentLatLng?.latitude ?: 0.0, currentLatLng?.longitude ?: 0.0
                                ), 17F
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs whenever a camera move ends, but geocodes the target only when a gesture started the
     * move.
     */
    private val cameraIdleListener = GoogleMap.OnCameraIdleListener {
        if (isUserAction) {
            // Map idle as a result of user interaction
            getAddressFromLocation(mGoogleMap.cameraPosition.target)
        }
    }

    private val cameraMoveStartedListener = GoogleMap.OnCameraMoveStartedListener { reason ->
        // reason is an int: either GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE or GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION or GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION
        isUserAction = (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
    }

    /**
     * Called from the map's loaded callback when the location manager has no last fix. The
     * Disposable from onSubscribe is kept for onDestroy.
     */
    private fun subscribeForLocation() {
        locationSubject = locationManager.subject
        locationSubject.subscribe(object : Observer<LocationUpdateClass> {
            override fun onSubscribe(d: Disposable) {
                disposible = d
            }

            override fun onNext(t: LocationUpdateClass) {
                when (t.code) {
                    Constant.LocationIssueCode.SUCCESS -> {
                        // The first fix centers the map, installs the camera listeners and
                        // geocodes the position. Each later fix only updates currentLatLng and
                        // re-centers at zoom 17; that is an API move, so no geocoding follows.
                        if (currentLatLng == null) {
                            currentLatLng = t.latLng
                            getAddressFromLocation(t.latLng)
                            mGoogleMap.setOnCameraIdleListener(cameraIdleListener)
                            mGoogleMap.setOnCameraMoveStartedListener(cameraMoveStartedListener)
                            mGoogleMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        currentLatLng?.latitude ?: 0.0,
                                        currentLatLng?.longitude ?: 0.0
                                    ), 17F
                                )
                            )
                        } else {
                            currentLatLng = t.latLng
                            mGoogleMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        currentLatLng?.latitude ?: 0.0,
                                        currentLatLng?.longitude ?: 0.0
                                    ), 17F
                                )
                            )
                        }
                    }
                    // Shown only while the activity is not finishing, and earlier alerts are
                    // dismissed first so that at most one dialog is visible.
                    Constant.LocationIssueCode.PERMISSION_DENIED, Constant.LocationIssueCode.PLAY_SERVICE -> activity?.let {
                        if (!it.isFinishing) {
                            dismissAllPreviousAlert()
                            alertDialogPlayServiceIssue?.show()
                        }
                    }
                    Constant.LocationIssueCode.LOCATION_OFF -> activity?.let {
                        if (!it.isFinishing) {
                            dismissAllPreviousAlert()
                            alertDialogLocationIssue?.show()
                        }
                    }
                }
            }

            // Errors are only logged; after onError the subject sends no more updates to this
            // observer.
            override fun onError(e: Throwable) {
                Druck.e("onError", e.localizedMessage)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Requires all three dialogs to exist: a null dialog makes the isShowing check throw, which
     * happens if initViewObject ran with no activity attached.
     */
    private fun dismissAllPreviousAlert() {
        if (alertDialogPlayServiceIssue?.isShowing!!) {
            alertDialogPlayServiceIssue?.dismiss()
        }
        if (alertDialogPermissionIssue?.isShowing!!) {
            alertDialogPermissionIssue?.dismiss()
        }
        if (alertDialogLocationIssue?.isShowing!!) {
            alertDialogLocationIssue?.dismiss()
        }
    }

    private fun showCurrentPositionOnMap(t: LatLng) {
        try {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(t, 17F))
            val parameter = Parameter()
            parameter.latitude = t.latitude.toString()
            parameter.longitude = t.longitude.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bitmapDescriptorFromVector(context: Context, vectorDrawableResourceId: Int): BitmapDescriptor {
        val background = ContextCompat.getDrawable(context, vectorDrawableResourceId)
        background!!.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
        val vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId)
        val bitmap =
            Bitmap.createBitmap(background.intrinsicWidth, background.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable!!.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The isAdded check skips the request when the fragment is not attached. A missing key is sent
     * as an empty string, and the result arrives through addressLiveData.
     */
    private fun getAddressFromLocation(t: LatLng) {
        if (isAdded) {
            homeViewModel.getAddressByLatLng(
                t.latitude.toString(),
                t.longitude.toString(),
                session.appKey?.androidBrowserKeyCustomer ?: ""
            )
        }
    }

    override fun onClick(v: View?) {
        // v is assumed to be non-null.
        when (v!!.id) {
            R.id.buttonClearAddress -> {
                requireView().editTextLocation.setText("")
                hideKeyBoard()
            }
            // Returns the camera target as location and the field's text as address, plus the
            // parsed city, country and postal code. Country keeps its leading comma and may be
            // null. Then the activity finishes.
            R.id.buttonDone -> {
                val intent = Intent()
                val position: CameraPosition? = mGoogleMap.cameraPosition
                intent.putExtra("location", position?.target)
                intent.putExtra("address", requireView().editTextLocation.text.toString())
                intent.putExtra("city", cityName)
                intent.putExtra("country", country)
                intent.putExtra("postal_code", postalCode)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
            // Both buttons re-center on currentLatLng at the current zoom; they do nothing before
            // a position is known.
            R.id.buttonCompass, R.id.buttonToHome -> {
                currentLatLng?.let {
                    mGoogleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(it.latitude, it.longitude), mGoogleMap.cameraPosition.zoom
                        )
                    )
                }
            }
            R.id.buttonAddLocation -> {
                navigator.load(AddNewLocationFragment::class.java).replace(true)
            }
            R.id.editTextLocation -> {
                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                val fields = listOf(
                    Place.Field.ID, Place.Field.ADDRESS,
                    Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS
                )
                // The search is limited to the two listed country codes and returns the four
                // fields requested above; onActivityResult matches request code 1.
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN,
                    fields
                ).setCountries(arrayListOf("BT","US")).build(context!!)
                startActivityForResult(intent, 1)
            }

        }
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_search_location
    }

    /**
     * Each resume restarts paging: isLoading is cleared, the scroll listener's state is reset, and
     * page 1 is requested, which the observer treats as replacing the list. initViewObject must
     * have run first, because the scroll listener is lateinit.
     */
    override fun onResume() {
        super.onResume()
        view?.googleMapView?.onResume()
        isLoading = false
        recyclerViewScrollListener.resetState()
        page = 1
        getSaveLocation(1)
    }

    override fun onPause() {
        view?.googleMapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.googleMapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Ends the location subscription so that no further fixes reach this fragment.
        disposible?.dispose()
        super.onDestroy()
    }


}
