/*
 * Shows the details of one past ride: it asks HomeViewModel for them, fills the receipt views with
 * the result, and draws the ride's route on a Google map with its gestures turned off once loaded.
 * onCreate registers two LiveData observers, then bindData starts the map, wires the clicks and
 * requests the details with the "ride_id" argument. The details observer fills the views and calls
 * drawPath, which places the two markers and asks the view model for a route; the route observer
 * then draws each decoded step as a dashed line and fits the camera to it. The map and the details
 * can arrive in either order, and builder is shared by drawPath and the route observer so the
 * camera bounds cover the end points and every decoded point.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.extension.setAmount
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.LocationManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.PolyUtil
import java.util.Arrays
import java.util.Locale
import javax.inject.Inject

class PastRideDetailsFragment : BaseFragment(), OnMapReadyCallback, View.OnClickListener {

    /**
     * Created on first access, with viewModelFactory supplied through the base fragment; its first
     * use is in registerObserver during onCreate.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    private lateinit var mGoogleMap: GoogleMap
    /** Pickup and drop-off of a ride that loaded before the map was ready; onMapReady draws them. */
    private var pendingPath: Pair<LatLng, LatLng>? = null
    /**
     * Set from the loaded ride and forwarded under the "ride_id" key when a ticket is raised.
     */
    private var rideId = ""
    /**
     * A val that is never rebuilt, so within one fragment instance the bounds keep every point
     * included so far, from both the markers and the decoded route.
     */
    private val builder = LatLngBounds.Builder()

    @Inject
    lateinit var locationManager: LocationManager

    private var currentPositionMarker: Marker? = null


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int = R.layout.home_fragment_past_ride_details

    private fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate with the fragment as lifecycle owner adds each observer once per
        // fragment, not again each time bindData runs.
        registerObserver()
    }

    private fun registerObserver() {
        homeViewModel.rideDetailLiveData.observe(this, { responseBody ->
            hideLoader()

            // The loader is hidden on every response, and only responseCode 1 counts as success;
            // any other code shows the server's message instead of filling the views.
            if (responseBody.responseCode == 1) {
                loadRideData(responseBody.data)
            } else {
                showErrorMessage(responseBody.message)
            }
        })
        homeViewModel.getRouteResponse.observe(this, Observer { response ->

            if (response == null) {
                val message = getString(R.string.error_msg_route)
                showErrorMessage(message)
                return@Observer
            }

            for (routes in response) {
                // Routes, legs and steps are walked in order; the non-null assertions throw if the
                // response leaves out legs, steps or a polyline.
                for (leg in routes.legs!!) {
                    for (step in leg.steps!!) {
                        step!!.polyline!!.points
                        // PolyUtil.decode turns the step's encoded polyline string into the list
                        // of LatLng points it stands for.
                        val decodePath = PolyUtil.decode(step.polyline!!.points)

                        for (position in decodePath) {
                            builder.include(position)
                        }

                        // The pattern repeats a 20 px gap, a 30 px dash and a 20 px gap, so the
                        // route is drawn dashed with rounded ends.
                        val pattern =
                            Arrays.asList(Gap(20.0f), Dash(30.0f), Gap(20f))

                        val line = PolylineOptions().addAll(decodePath)
                            .color(ContextCompat.getColor(requireContext(), R.color.colorAppBlack))
                            .endCap(RoundCap())
                            .startCap(RoundCap())
                            .width(10.0f).pattern(pattern)

                        mGoogleMap.addPolyline(line)


                        // The camera is animated after every step with 100 px padding; because the
                        // bounds only grow, the last animation frames the whole route together
                        // with both markers.
                        mGoogleMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                builder.build(),
                                100
                            )
                        )

                        // Bottom padding equal to the ScrollView height keeps the route above the
                        // details panel; the isAdded check keeps requireView from throwing when
                        // the response arrives after the fragment has been detached.
                        if (isAdded) mGoogleMap.setPadding(0, 0, 0, requireView().findViewById<ScrollView>(R.id.scrollView).height)
                    }
                }
            }
        })
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        // Loading the map before requesting details means either one can finish first; drawPath
        // and onMapReady cover both orders.
        loadData()
        loadGoogleMap()
        setListener()
        getRideDetails()
    }

    private fun getRideDetails() {
        showLoader()
        val param = Parameter()
        // arguments must be set and carry "ride_id", otherwise the non-null assertion throws
        // before any request is made.
        param.rideId = arguments!!.getString("ride_id")
        homeViewModel.getRideDetails(param)
    }

    private fun setListener() {
        requireView().findViewById<AppCompatImageButton>(R.id.buttonBack).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewRaiseTicket).setOnClickListener(this)
    }

    private fun loadRideData(rideDetails: RideDetail?) {
        // A null data field throws here, so a success response must always carry the ride.
        rideId = rideDetails!!.id.toString()

        // Cancelled rides show the booking date time and all others the end date time, each parsed
        // from the ISO pattern given and reformatted as day, month, year and a 12-hour time.
        requireView().findViewById<AppCompatTextView>(R.id.textViewOrderIdDateTime).text = "Order ID : ${rideDetails.id} - ${
            if(rideDetails.status == Constant.RideStatus.CANCELED) Formatter.format(rideDetails.rideDatetime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy - hh:mm aa", true) else Formatter.format(rideDetails.endDatetime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy - hh:mm aa", true)

        }"

        // When endDatetime equals this placeholder text, the header is overwritten to show only
        // the order id.
        if (rideDetails.endDatetime == "0000-00-00 00:00:00"){
            requireView().findViewById<AppCompatTextView>(R.id.textViewOrderIdDateTime).text = "Order ID : ${rideDetails.id}"
        }

        requireView().findViewById<AppCompatTextView>(R.id.textViewFromAddress).text = rideDetails.pickupAddress
        requireView().findViewById<AppCompatTextView>(R.id.textViewToAddress).text = rideDetails.dropoffAddress

       requireView().findViewById<AppCompatTextView>(R.id.textViewRideCancellationCharge).setAmount(rideDetails.cancelCharge)

        // The night-rate label and value are shown only when the rate is non-zero.
        if (rideDetails.nightRate != 0.0 && rideDetails.nightRate != 0.0){
           requireView().findViewById<AppCompatTextView>(R.id.textViewNightRateLabel).showView()
           requireView().findViewById<AppCompatTextView>(R.id.textViewNightRate).showView()
           requireView().findViewById<AppCompatTextView>(R.id.textViewNightRate).setAmount(rideDetails.nightRate)
        }else{
           requireView().findViewById<AppCompatTextView>(R.id.textViewNightRateLabel).hideView()
           requireView().findViewById<AppCompatTextView>(R.id.textViewNightRate).hideView()
        }

        if (rideDetails.promocodeDiscount!! == ""){
            requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount).setAmount(0.0)
        }else{
            if (rideDetails.promocodeType == "percentage"){
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount).setAmount(rideDetails.promocodeDiscount.toDouble())
            }else{
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount).setAmount(rideDetails.amount?.toFloat()?.toDouble()!! - rideDetails.finalAmount!!)
            }
        }

        // With both charges present the subtotal is finalAmount and the total adds both, so 20.0 +
        // 0.5 + 1.5 shows 22.0; otherwise groupNyTax is hidden and the total is finalAmount alone.
        if (rideDetails.blackcarFundCharge != null && rideDetails.stateTax != null){
           requireView().findViewById<Group>(R.id.groupNyTax).showView()
            requireView().findViewById<AppCompatTextView>(R.id.textViewSubtotalValue).setAmount(rideDetails.finalAmount)
            requireView().findViewById<AppCompatTextView>(R.id.textViewNyTaxValue).setAmount(rideDetails.blackcarFundCharge)
            requireView().findViewById<AppCompatTextView>(R.id.textViewStateTaxValue).setAmount(rideDetails.stateTax)
            requireView().findViewById<AppCompatTextView>(R.id.textViewTotalCost).setAmount(rideDetails.finalAmount!! + rideDetails.blackcarFundCharge!! + rideDetails.stateTax!!)

        }else{
           requireView().findViewById<Group>(R.id.groupNyTax).hideView()
            requireView().findViewById<AppCompatTextView>(R.id.textViewTotalCost).setAmount(rideDetails.finalAmount)
        }


        // "wallet" in any letter case is shown as "Cash Reward"; every other payment type is shown
        // as it comes.
        requireView().findViewById<AppCompatTextView>(R.id.textViewPaymentType).text =
            if (rideDetails.paymentType?.toLowerCase(Locale.ENGLISH) == "wallet")"Cash Reward"
            else rideDetails.paymentType

        // The driver group is hidden when driverDetail is null, its profileImage is null, or that
        // image is empty; the driver and vehicle views are filled only when an image is present.
        rideDetails.driverDetail?.let { driverDetail ->

            driverDetail.profileImage?.let {
                if (it.isNotEmpty()) {
                    GlideApp.with(requireContext()).load(driverDetail.profileImage)
                        .circleCrop()
                        .error(R.drawable.ic_user)
                        .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewUserDriver))

                   requireView().findViewById<AppCompatTextView>(R.id.textViewDriverName).text = driverDetail.name.toString()
                   // The rating is formatted to two decimals with the default locale, so 4.5 shows
                   // as 4.50 in an English locale.
                   requireView().findViewById<AppCompatTextView>(R.id.textViewRate).text = String.format("%.2f", driverDetail.rating)

                    // vehicleDetails is asserted non-null here, so a ride with a driver image but
                    // no vehicle throws.
                    GlideApp.with(requireContext()).load(rideDetails.vehicleDetails!!.image).circleCrop()
                        .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewCar))

                   requireView().findViewById<AppCompatTextView>(R.id.textViewCarName).text =
                        rideDetails.vehicleDetails.carType

                   requireView().findViewById<AppCompatTextView>(R.id.textViewCarNumber).text =
                        "${rideDetails.vehicleDetails.numberPlate} | ${rideDetails.vehicleDetails.capacity} Seater"
                } else {
                    requireView().findViewById<Group>(R.id.groupDriverInfo).hideView()
                }
            } ?: run {
                requireView().findViewById<Group>(R.id.groupDriverInfo).hideView()
            }
        } ?: run {
            requireView().findViewById<Group>(R.id.groupDriverInfo).hideView()
        }

       requireView().findViewById<AppCompatTextView>(R.id.textViewRideStatus).text = rideDetails.status

        // The booked-seat label and value are made visible only for the two offer ride types.
        if (rideDetails.rideType == "offer_ride_booking" ||
            rideDetails.rideType == "offer_ride") {

           requireView().findViewById<AppCompatTextView>(R.id.textViewBookedSeats).showView()

            requireView().findViewById<AppCompatTextView>(R.id.textViewBookedSeatsValue).apply {
                text = rideDetails.bookedSeats
                showView()
            }
        }

        drawPath(
            LatLng(
                rideDetails.pickupLatitude!!.toDouble(),
                rideDetails.pickupLongitude!!.toDouble()),
            LatLng(
                rideDetails.dropoffLatitude!!.toDouble(),
                rideDetails.dropoffLongitude!!.toDouble())
        )
    }

    private fun drawPath(sourceLatLng: LatLng, destinationLatLng: LatLng) {
        // Until onMapReady sets mGoogleMap the path waits for it. clear drops any earlier markers
        // and lines before redrawing.
        if (!::mGoogleMap.isInitialized) { pendingPath = sourceLatLng to destinationLatLng; return }
        mGoogleMap.clear()

        // Anchor 0.5, 0.5 centres each icon on its coordinate instead of placing its bottom edge
        // there.
        mGoogleMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_destination_location)).anchor(0.5f,0.5f)
            .position(destinationLatLng))
        mGoogleMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location)).anchor(0.5f,0.5f)
            .position(sourceLatLng))

        builder.include(sourceLatLng)
        builder.include(destinationLatLng)

        // The route answer comes back through getRouteResponse, which the observer registered in
        // onCreate draws; the request uses the browser key from the session's app key.
        homeViewModel.getRouteFromAPI(sourceLatLng, destinationLatLng, session.appKey?.androidBrowserKeyCustomer ?: "")
    }

    private fun loadGoogleMap() {
        // The MapView is driven by hand: it is created and resumed here, while onResume, onPause
        // and onDestroyView forward later lifecycle changes, and getMapAsync later calls
        // onMapReady.
        requireView().findViewById<MapView>(R.id.googleMapView).onCreate(null)
        requireView().findViewById<MapView>(R.id.googleMapView).onResume()
        requireView().findViewById<MapView>(R.id.googleMapView).getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.googleMapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.googleMapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The MapView lives inside the fragment's view, so it is destroyed together with that view
        // rather than with the fragment.
        view?.findViewById<MapView>(R.id.googleMapView)?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Stores the map, applies the raw style, turns off gestures and the map toolbar once tiles
     * have loaded, and then draws any path that was held back while the map was not yet ready.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.mGoogleMap = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle))
        mGoogleMap.setOnMapLoadedCallback {
            currentPositionMarker = null
            mGoogleMap.uiSettings.setAllGesturesEnabled(false)
            mGoogleMap.uiSettings.isScrollGesturesEnabled = false
            mGoogleMap.uiSettings.isTiltGesturesEnabled = false
            mGoogleMap.uiSettings.isRotateGesturesEnabled = false
            mGoogleMap.uiSettings.isMapToolbarEnabled = false
        }
        pendingPath?.let { drawPath(it.first, it.second) }
    }

    /**
     * Back returns to the previous screen; raising a ticket opens RaiseTicketFragment with the
     * loaded ride's id under "ride_id".
     */
    override fun onClick(view: View) {
        when(view.id) {
            R.id.buttonBack -> {
                navigator.goBack()
            }
            R.id.textViewRaiseTicket -> {
                navigator.load(RaiseTicketFragment::class.java)
                    .setBundle(bundleOf("ride_id" to rideId))
                    .replace(true)
            }
        }
    }
}
