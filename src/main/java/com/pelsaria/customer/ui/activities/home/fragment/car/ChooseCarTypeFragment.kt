/*
 * Shows a map screen where a rider picks a vehicle type for a trip whose pickup and drop-off come
 * in the fragment arguments, and then books it. Setup runs in a fixed order. onCreate registers
 * the LiveData observers, bindData starts the map, and the map-loaded callback asks the view model
 * for the vehicle list and the route. Each vehicle-list response selects the first vehicle, which
 * fires a fare estimate and a nearby-driver lookup. The observers write shared fields (fare, promo
 * code, taxes, pending-charge flag) that placeRide later reads to build the booking.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.openDialogFragment
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.FareEstimateResponse
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.PlaceRide
import com.pelsaria.customer.data.pojo.Promocode
import com.pelsaria.customer.data.pojo.Vehicle
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.extension.getAmount
import com.pelsaria.customer.extension.setAmount
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.adapters.CarTypeAdapter
import com.pelsaria.customer.ui.activities.home.dialogs.CancellationPopupDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromocodeDialog
import com.pelsaria.customer.ui.activities.home.dialogs.NightPricingDialog
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.DateTimeUtils
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.MapAnimator
import com.pelsaria.customer.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.button.MaterialButton
import com.google.maps.android.PolyUtil
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Hosts its own MapView, so it forwards the fragment lifecycle to the map by hand, and it handles
 * every click on the screen through one onClick.
 */
class ChooseCarTypeFragment : BaseFragment(), OnMapReadyCallback, View.OnClickListener {
    private lateinit var homeViewModel: HomeViewModel
    private var mGoogleMap: GoogleMap? = null
    /**
     * Holds the car markers from nearby-driver responses so getNearByDriver can take them off the
     * map before asking again.
     */
    private val nearByDriverList = arrayListOf<Marker>()
    private lateinit var carTypeAdapter: CarTypeAdapter
    /**
     * Holds the latest successful fare estimate; booking, ride-later and the night-price dialog
     * all read it, and most of them do nothing while it is null.
     */
    private var mFareEstimateResponse: FareEstimateResponse? = null
    /**
     * Stays 0 until getFareEstimation runs; showAlertForCancelationCharge only opens its dialog
     * once this is non-zero.
     */
    private var vehicleId: Int = 0
    private lateinit var vehicleList: ArrayList<Vehicle>
    private lateinit var sourceLatLng: LatLng
    private lateinit var destinationLatLng: LatLng
    /**
     * Collects every decoded route point, and the bounds builder below also receives both
     * endpoints from drawPath, so the camera fits the markers and the whole route.
     */
    private val latLng: ArrayList<com.google.android.gms.maps.model.LatLng> = ArrayList()
    private val builder = LatLngBounds.Builder()
    private var forgroundPolyLine: Polyline? = null
    /**
     * Set from the cancellation-charge response; while true, the Done button opens the charge
     * dialog instead of booking directly.
     */
    private var isAnyCancellationChargePending: Boolean = false
    private var selectedPromocode: Promocode? = null
    private var sourceAddress: String = ""
    private var destinationAddress: String = ""
    /**
     * Filled from the payment screen result and sent only when the payment label reads "Card".
     */
    private var cardId: Int = 0
    /**
     * These two fields are set only on the USA branch of the fare response, and placeRide sends
     * them only when both are non-null.
     */
    private var blackCarFund: Double? = null
    private var stateTaxs: Double? = null
    override fun createLayout(): Int {
        return R.layout.home_fragment_choose_car_type
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered here with the fragment itself as owner, before any view exists,
        // so responses to requests made later from bindData are never missed.
        homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        registerObserver()
    }


    /**
     * Hides the toolbar, starts the map, reads the arguments and then wires the clicks.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        loadGoogleMap()
        initViewObject()
        setListener()

    }

    private fun setListener() {
        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonPromocode).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonRideLater).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewPayment).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.toolbarSelectCar).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewNight).setOnClickListener(this)

    }

    private fun initViewObject() {
        vehicleList = arrayListOf()
        // Selecting a row re-runs both the fare estimate and the driver lookup for that vehicle;
        // the upper-item callback does nothing here.
        carTypeAdapter = CarTypeAdapter(vehicleList, object : OnRecyclerViewItemSelect {
            override fun onItemSelect(view: View, position: Int) {
                getFareEstimation(vehicleList[position].id)
                getNearByDriver(vehicleList[position].id)
            }

            override fun onUpperItemSelect(view: View, position: Int) {
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCarList).adapter = carTypeAdapter
        // Calling toString on a missing argument gives the text "null", not an empty string, so an
        // absent address is shown and sent as "null".
        sourceAddress = arguments?.getString("source_address").toString()
        destinationAddress = arguments?.getString("destination_address").toString()
        // A missing coordinate makes this cast throw, because a null is cast to a non-null LatLng.
        sourceLatLng = arguments?.getParcelable("source_latlng") as LatLng
        destinationLatLng = arguments?.getParcelable("destination_latlng") as LatLng
        requireView().findViewById<AppCompatTextView>(R.id.textViewFromAddress).text = sourceAddress
        requireView().findViewById<AppCompatTextView>(R.id.textViewToAddress).text = destinationAddress
        // Fires the pending-charge query at once, so the flag is usually known before the user can
        // press Done.
        checkAnyPreviousCancellationChargeIsPending()
    }

    private fun checkAnyPreviousCancellationChargeIsPending() {
        showLoader()
        homeViewModel.getCancellationCharge()
    }

    /**
     * Records the vehicle id first, because placeRide and the cancellation dialog read vehicleId,
     * and a null id throws at the !! before any request is made.
     */
    private fun getFareEstimation(id: Int?) {
        showLoader()
        val parameter = com.pelsaria.customer.data.pojo.Parameter()
        this.vehicleId = id!!
        parameter.pickup_latitude = sourceLatLng.latitude.toString()
        parameter.pickup_longitude = sourceLatLng.longitude.toString()
        parameter.dropoff_longitude = destinationLatLng.longitude.toString()
        parameter.dropoff_latitude = destinationLatLng.latitude.toString()
        parameter.vehicleId = id.toString()
        parameter.pikcupAddress = sourceAddress
        parameter.dropoffAddress = destinationAddress
        // The device's local time of day is sent in HH:mm:ss form, for example 21:05:00.
        parameter.time = Formatter.format(Date(), "HH:mm:ss")
        parameter.country = DrukCustomer.provideCounty()
        homeViewModel.getFareEstimation(parameter)
    }

    /**
     * A MapView must get its lifecycle calls forwarded; onCreate and onResume are called here by
     * hand because the view is created after the fragment has already resumed.
     */
    private fun loadGoogleMap() {
        showLoader()
        requireView().findViewById<MapView>(R.id.googleMapView).onCreate(null)
        requireView().findViewById<MapView>(R.id.googleMapView).onResume()
        requireView().findViewById<MapView>(R.id.googleMapView).getMapAsync(this)
    }

    /**
     * onResume, onPause and onDestroyView keep passing the fragment lifecycle on to the MapView,
     * looked up each time through the optional view.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.googleMapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.googleMapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.googleMapView)?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Moves the camera to zoom 16 on the point and adds a centred current-location marker; any
     * failure, such as an unset map, is only printed.
     */
    private fun showCurrentPositionOnMap(userLatLng: com.google.android.gms.maps.model.LatLng) {
        try {
            mGoogleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 16.0f))
            mGoogleMap!!.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location)).anchor(0.5f, 0.5f).position(userLatLng))
            val parameter = com.pelsaria.customer.data.pojo.Parameter()
            parameter.latitude = userLatLng.latitude.toString()
            parameter.longitude = userLatLng.longitude.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The loader shown in loadGoogleMap is hidden only when the map has finished loading, not
     * here.
     */
    override fun onMapReady(p0: GoogleMap) {
        mGoogleMap = p0
        mGoogleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle))

        val userLatitude = session.userLatitude
        // Centres on the trip's pickup point rather than the stored user position, but only when
        // the session has a non-empty latitude.
        if (userLatitude != "") {
            showCurrentPositionOnMap(sourceLatLng)
        }

        // Vehicle list and route requests wait for the map to load, because their responses add
        // markers, a polyline and camera moves to mGoogleMap.
        mGoogleMap?.setOnMapLoadedCallback {
            hideLoader()
            mGoogleMap!!.uiSettings?.isTiltGesturesEnabled = false
            mGoogleMap!!.uiSettings?.isRotateGesturesEnabled = false
            mGoogleMap!!.uiSettings?.isMapToolbarEnabled = false
            mGoogleMap!!.isTrafficEnabled = true //Traffic on map
            mGoogleMap!!.isBuildingsEnabled = true //3D map
            mGoogleMap!!.isIndoorEnabled = true //indoor map
            //for indoor
            mGoogleMap!!.uiSettings.isIndoorLevelPickerEnabled = true

            if (isAdded)
                // Top padding is twice the height of the top panel and bottom padding is the car
                // list height, so with a 150 px panel the map keeps 300 px clear at the top.
                mGoogleMap!!.setPadding(0, requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutTop).height * 2, 0, requireView().findViewById<RecyclerView>(R.id.recyclerViewCarList).height)

            getVehicleList()
            drawPath()
        }
    }

    /**
     * The country argument is required here; a missing one throws at the !!.
     */
    private fun getVehicleList() {
        showLoader()
        val parameter = com.pelsaria.customer.data.pojo.Parameter()
        parameter.country = arguments!!.getString("country")!!
        parameter.pickup_latitude = sourceLatLng.latitude.toString()
        parameter.pickup_longitude = sourceLatLng.longitude.toString()
        parameter.dropoff_latitude = destinationLatLng.latitude.toString()
        parameter.dropoff_longitude = destinationLatLng.longitude.toString()
        homeViewModel.getVechileList(parameter)
    }

    /**
     * Re-reads both points from the arguments, places destination and pickup markers, and adds
     * both to the bounds before the route request, so they are in the camera fit even if no route
     * comes back.
     */
    private fun drawPath() {
        sourceLatLng = arguments!!.getParcelable("source_latlng")!!
        destinationLatLng = arguments!!.getParcelable("destination_latlng")!!

        mGoogleMap?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_destination_location)).anchor(0.5f, 0.5f).position(destinationLatLng))
        mGoogleMap?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location)).anchor(0.5f, 0.5f).position(sourceLatLng))

        builder.include(sourceLatLng)
        builder.include(destinationLatLng)

        // An absent browser key in the session is sent as an empty string.
        homeViewModel.getRouteFromAPI(sourceLatLng, destinationLatLng, session.appKey?.androidBrowserKeyCustomer ?: "")
    }

    /**
     * The keyboard is hidden on every click, and most actions are ignored until a vehicle list has
     * arrived.
     */
    override fun onClick(v: View?) {
        hideKeyBoard()
        when (v?.id) {
            R.id.imageButtonPromocode -> {
                if (vehicleList.isNotEmpty())
                    fragmentManager?.let {
                        openDialogFragment(CustomPromocodeDialog(), it, this)
                    }
            }

            R.id.imageButtonRideLater -> {
                // Ride later needs a fare with fare details, because placeRide dereferences
                // fareDetails with !!.
                if (mFareEstimateResponse?.fareDetails != null) {
                    if (vehicleList.isNotEmpty()) {
                        navigator.load(ScheduleRideFragment::class.java).setBundle(
                                Bundle().apply {
                                    putSerializable("place_order", placeRide())
                                }
                        ).replace(true)
                    }
                }
            }

            R.id.buttonDone -> {
                if (vehicleList.isNotEmpty()) {
                    when {
                        // A pending cancellation charge takes priority; booking then continues
                        // from onActivityResult once the dialog returns RESULT_OK.
                        isAnyCancellationChargePending -> showAlertForCancelationCharge()
                        mFareEstimateResponse?.fareDetails != null -> bookRide(placeRide())
                    }
                }
            }

            R.id.textViewPayment -> {
                if (vehicleList.isNotEmpty())
                    navigator
                            .loadActivity(HomeActivityNew::class.java,
                                    SelectPaymentMethodFragment::class.java).addBundle(
                                    Bundle().apply {
                                        putBoolean("isRideFlow", false)
                                    }
                    ).forResult(Constant.PAYMENT_TYPE).start()
            }
            R.id.toolbarSelectCar -> {
                navigator.goBack()
            }
            R.id.imageViewNight -> {
                fragmentManager?.let {
                    val dialog = NightPricingDialog()
                    val transaction = it.beginTransaction()
                    // Removes an already shown night-pricing dialog with the same tag so only one
                    // is on the back stack.
                    val previous = it.findFragmentByTag(dialog::class.java.simpleName)
                    if (previous != null) {
                        transaction.remove(previous)
                    }
                    transaction.addToBackStack(null)
                    dialog.isCancelable = true
                    // The dialog gets the day part and the night surcharge apart; with amount
                    // 120.0 and nightFare 20.0 it receives 100.0 and 20.0.
                    mFareEstimateResponse?.let { fare ->
                        dialog.setFareRate(fare.amount!! - fare.nightFare!!, fare.nightFare!!)
                    }
                    dialog.setTargetFragment(this, Constant.NIGHT_PRICE_DIALOG)
                    dialog.show(transaction, dialog::class.java.simpleName)
                }
            }
        }
    }

    /**
     * Three results are handled: the cancellation dialog confirmation, a promo code result
     * identified by request code 101, and the chosen payment method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constant.CANCELATION_CHARGE_DIALOG && resultCode == Activity.RESULT_OK) {
            if (mFareEstimateResponse?.fareDetails != null)
                bookRide(placeRide())
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // A "remove" extra clears the promo and hides the applied mark; otherwise the code is
            // checked on the server and promocodeLiveData decides whether it sticks.
            if (data!!.getBooleanExtra("remove", false)) {
                selectedPromocode = null
                requireView().findViewById<View>(R.id.imageViewApply).hideView()
            } else {
                showLoader()
                homeViewModel.checkPromocode(Parameter().apply {
                    promoCode = data.getStringExtra("promocode")
                })
            }

        } else if (requestCode == Constant.PAYMENT_TYPE && resultCode == Activity.RESULT_OK) {
            // The label text doubles as the payment type that placeRide later sends.
            requireView().findViewById<AppCompatTextView>(R.id.textViewPayment).text = data?.getStringExtra("payment_type")
            if (data != null && data.hasExtra("card_id")) {
                cardId = data.getIntExtra("card_id", 0)
            }
        }
    }

    private fun bookRide(placeRide: PlaceRide) {
        showLoader()
        homeViewModel.placeRide(placeRide)
    }

    /**
     * Builds the booking from the current fare, the addresses, the coordinates, the payment label,
     * the selected vehicle and any applied promo; it throws if the fare or its details are
     * missing.
     */
    private fun placeRide(): PlaceRide {
        return PlaceRide().apply {
            amount = mFareEstimateResponse?.amount ?: 0.0
            rideType = "Now"
            pickUpCountry = arguments?.getString("country")
            dropoffAddress = destinationAddress
            dropoffLatitude = destinationLatLng.latitude.toString()
            dropoffLongitude = destinationLatLng.longitude.toString()
            pickupAddress = sourceAddress
            pickupLatitude = sourceLatLng.latitude.toString()
            pickupLongitude = sourceLatLng.longitude.toString()
            // The payment type is the visible label text, so the card id is attached only when
            // that text is exactly "Card".
            paymentType = requireView().findViewById<AppCompatTextView>(R.id.textViewPayment).text()
            if (paymentType == "Card")
                cardId = this@ChooseCarTypeFragment.cardId.toString()
            vehicleId = this@ChooseCarTypeFragment.vehicleId.toString()

            if (selectedPromocode != null) {
                promoCodeId = selectedPromocode?.id.toString()
                promoCode = selectedPromocode?.promocode
                promoCodeType = selectedPromocode?.type
                discount = selectedPromocode?.value
                finalAmount = (amount!!.toFloat() - discount!!.toFloat()).toString()
            }

            distance = mFareEstimateResponse?.totalDistance.toString()
            // The final amount sent is the figure parsed back from the fare text on screen, which
            // is the USA mixed total or the plain amount.
            finalAmount = requireView().findViewById<AppCompatTextView>(R.id.textViewEstimateFare).getAmount().toString()
            baseFare = mFareEstimateResponse?.fareDetails!!.baseFare.toString()
            ratePerKm = mFareEstimateResponse?.fareDetails!!.ratePerKm.toString()
            ratePerMin = mFareEstimateResponse?.fareDetails!!.ratePerMin.toString()
            nightFare = mFareEstimateResponse?.nightFare.toString()
            nightRate = mFareEstimateResponse?.fareDetails!!.nightRate.toString()

            // Taxes go out only when a USA-branch fare response stored both values.
            if (stateTaxs != null && blackCarFund != null) {
                stateTax = stateTaxs.toString()
                blackcarFundCharge = blackCarFund.toString()
            }
            // Formats the current device time with an English locale as HH:mm:ss and passes it to
            // DateTimeUtils.convertToUtc with the same pattern.
            val sdf: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            val currentLocalTime: String = sdf.format(Calendar.getInstance().time)


            rideTime = DateTimeUtils.convertToUtc(currentLocalTime, "HH:mm:ss")

            minimumKm = mFareEstimateResponse?.fareDetails!!.minimumKm.toString()
            minimumBaseFare = mFareEstimateResponse?.fareDetails!!.minimumBaseFare.toString()
        }
    }

    /**
     * With no vehicle chosen yet, nothing opens; an error is shown only when the vehicle list is
     * also empty.
     */
    private fun showAlertForCancelationCharge() {
        if (vehicleId != 0) {
            fragmentManager?.let {
                val dialog = CancellationPopupDialog()
                val transaction = it.beginTransaction()
                val previous = it.findFragmentByTag(dialog::class.java.simpleName)
                if (previous != null) {
                    transaction.remove(previous)
                }
                transaction.addToBackStack(null)
                dialog.setTargetFragment(this, Constant.CANCELATION_CHARGE_DIALOG)
                dialog.show(transaction, dialog::class.java.simpleName)
            }
        } else if (vehicleList.isEmpty()) {
            showErrorMessage(getString(R.string.error_msg_something_went_wrong))
        }
    }

    private fun registerObserver() {
        // Adds a car marker for each returned driver; when the map is not ready, addMarker is
        // skipped through the null and that driver is passed over.
        homeViewModel.nearDriverLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                for (nearByDriver in it.data!!) {
                    val marker = mGoogleMap?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_near_car)).position(com.google.android.gms.maps.model.LatLng(nearByDriver.latitude!!.toDouble(), nearByDriver.longitude!!.toDouble())))
                            ?: continue
                    nearByDriverList.add(marker)
                }
            }

        })

        homeViewModel.cancellationChargeLiveData.observe(this, {
            hideLoader()
            // Any response code other than 1 counts as no pending charge.
            isAnyCancellationChargePending = it.responseCode == 1
        })

        homeViewModel.setPaymentLiveData.observe(this,
                { it ->
                    try {

                        val data = it.body()
                        // Treats the payment as accepted only when the raw response body contains
                        // "bfs_responseCode=00"; a missing body makes result null and the !!
                        // throws, and the catch only prints it.
                        val result = data?.string()?.contains("bfs_responseCode=00",
                                false)
                        if (result!!) {
                            Log.d("Customer", "Sucees")

                        } else {
                            showMessage("Your account number is invalid.")
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                })

        homeViewModel.anyLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                // The booking response data is parsed as JSON, and its "id" is handed to
                // FindingRideFragment as ride_id.
                navigator.load(FindingRideFragment::class.java).setBundle(Bundle().apply {
                    putString("ride_id", JSONObject(it.data.toString()).getString("id"))
                }).replace(true)
            } else {
                showErrorMessage(it.message)

            }
        })
        homeViewModel.fareEstimateResponseLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                mFareEstimateResponse = it.data!!

                // Distance is labelled Miles for the USA and Km otherwise, with two decimals, so
                // 3.456 shows as "3.46 Miles".
                val unit = if (DrukCustomer.isUsa()) "Miles" else "Km"

                requireView().findViewById<AppCompatTextView>(R.id.textViewDistance).text = String.format("%.2f $unit", it.data!!.totalDistance)
                // The night icon shows only when the estimate has a non-zero night fare, so the
                // night dialog is only reachable then.
                if (mFareEstimateResponse?.nightFare == null || mFareEstimateResponse?.nightFare == 0.0) {
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewNight).hideView()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewNight).showView()
                }
                // The USA branch shows the mixed total, keeps the fund and state tax for booking
                // and relabels the payment as bank.
                if (DrukCustomer.isUsa()) {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEstimateFare).setAmount(it.data!!.mixTotalValue)
                    blackCarFund = it.data!!.blackCarFundValue
                    stateTaxs = it.data!!.stateTaxValue
                    requireView().findViewById<AppCompatTextView>(R.id.textViewPayment).text = getString(R.string.label_bank)
                } else
                    requireView().findViewById<AppCompatTextView>(R.id.textViewEstimateFare).setAmount(it.data!!.amount)
            } else {
                showErrorMessage(it.message)
            }
        })
        homeViewModel.vehicleListResponseLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                // New vehicles are appended to the adapter's backing list, and the first one is
                // selected automatically.
                vehicleList.addAll(it.data!!)
                carTypeAdapter.notifyDataSetChanged()
                getFareEstimation(it.data!![0].id)
                getNearByDriver(it.data!![0].id)
            } else {
                showErrorMessage(it.message)

            }
        })

        // A rejected code clears any earlier accepted promo, so placeRide never sends a stale one.
        homeViewModel.promocodeLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                selectedPromocode = it.data!!
                requireView().findViewById<View>(R.id.imageViewApply).showView()
            } else {
                requireView().findViewById<View>(R.id.imageViewApply).hideView()
                selectedPromocode = null
                showErrorMessage(it.message)
            }

        })

        // A null route shows an error and leaves only the two endpoint markers on the map.
        homeViewModel.getRouteResponse.observe(this, { response ->
            hideLoader()
            if (response == null) {
                showErrorMessage(getString(R.string.error_msg_route))
                return@observe
            } else {
                // Points are cleared once per response, then the decoded points of every step are
                // added in order.
                latLng.clear()
                response.forEach { routes ->
                    routes.legs!!.forEach { legs ->
                        legs.steps!!.forEach { step ->
                            step.polyline!!.points
                            // PolyUtil.decode turns each step's encoded polyline into LatLng
                            // points.
                            latLng.addAll(PolyUtil.decode(step.polyline!!.points))
                            latLng.forEach {
                                builder.include(it)
                            }
                            // Runs inside the step loop, so the animation and the camera fit are
                            // redone after each step with the points gathered so far, ending on
                            // the full route.
                            MapAnimator.getInstance().animateRoute(mGoogleMap!!, latLng)
                            mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
                            if (isAdded)
                                mGoogleMap!!.setPadding(0, requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutTop).height * 2, 0, requireView().findViewById<RecyclerView>(R.id.recyclerViewCarList).height)
                        }
                    }
                }
            }
        })

    }

    /**
     * Takes the previous driver markers off the map, then asks for drivers of the given vehicle
     * near the pickup point.
     */
    private fun getNearByDriver(id: Int?) {
        nearByDriverList.forEach {
            it.remove()
        }
        val parameter = Parameter()
        parameter.vehicleId = id.toString()
        parameter.latitude = sourceLatLng.latitude.toString()
        parameter.longitude = sourceLatLng.longitude.toString()
        homeViewModel.getNearByDriver(parameter)
    }

}
