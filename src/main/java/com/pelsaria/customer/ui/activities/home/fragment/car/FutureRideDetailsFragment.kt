/*
 * Shows one scheduled ride's details and draws its route on a map. bindData starts the MapView,
 * wires the back and cancel buttons and asks HomeViewModel for the ride named by the "ride_id"
 * argument. The ride observer registered in onCreate fills the views and passes pickup and
 * drop-off to drawPath. drawPath places the two markers, adds them to the shared LatLngBounds
 * builder and requests a route. The route observer decodes every step's polyline, extends the same
 * builder and animates the camera to it, while the fragment forwards its onResume, onPause and
 * onDestroyView calls to the MapView.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.extension.setAmount
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.dialogs.CancelRideDialog
import com.pelsaria.customer.ui.activities.home.fragment.DriverProfileFragment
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
import com.google.android.material.button.MaterialButton
import com.google.maps.android.PolyUtil

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

import java.util.Locale

import javax.inject.Inject

/**
 * Serves as its own map-ready callback and as the click listener for the back and cancel buttons,
 * which onClick tells apart by view id.
 */
class FutureRideDetailsFragment : BaseFragment(), OnMapReadyCallback, View.OnClickListener {

    /**
     * Created on first access through the injected viewModelFactory and scoped to this fragment;
     * registerObserver in onCreate is that first access.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        )[HomeViewModel::class.java]
    }
    @Inject
    lateinit var locationManager: LocationManager

    private var disposible: Disposable? = null
    private var locationSubject: Subject<LatLng>? = null
    private var currentPositionMarker: Marker? = null
    private lateinit var mGoogleMap: GoogleMap
    /** Pickup and drop-off of a ride that loaded before the map was ready; onMapReady draws them. */
    private var pendingPath: Pair<LatLng, LatLng>? = null
    private var currentLatLng: LatLng? = null
    /**
     * Shared by drawPath (markers) and the route observer (decoded polyline points); points are
     * only ever added to it, so each camera fit covers everything included so far.
     */
    private val builder=LatLngBounds.Builder()

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are bound to the fragment's lifecycle in onCreate, before bindData sends the
        // request, so the ride and route responses both reach them.
        registerObserver()
    }


    private fun registerObserver() {
        // Hides the loader from getRideDetails on every response; responseCode 1 loads the ride,
        // any other code shows the server's message.
        homeViewModel.rideDetailLiveData.observe(this, { responseBody ->
            hideLoader()
            if (responseBody.responseCode == 1) {
                loadRideData(responseBody.data)
            } else showErrorMessage(responseBody.message)
        })
        homeViewModel.getRouteResponse.observe(this, Observer { routeList ->
            if (routeList == null) showErrorMessage(getString(R.string.error_msg_route))
            else {
                // Walks every route, leg and step; legs, steps, each step and its polyline are
                // asserted non-null, so a missing one throws NullPointerException.
                for (route in routeList) {
                    for (leg in route.legs!!) {
                        for (step in leg.steps!!) {
                            val encoded = step!!.polyline!!.points
                            // PolyUtil turns the step's encoded polyline into its list of LatLng
                            // points, which both widen the camera bounds and form the drawn line.
                            val intermediates = PolyUtil.decode(step.polyline!!.points)
                            for(latLng in intermediates){
                                builder.include(latLng)
                            }
                            // Pattern lengths are in pixels: a 20 gap, a 30 dash and a 20 gap
                            // repeat along the line, so the route is drawn dashed.
                            val pattern = listOf(
                                Gap(20.0f),
                                Dash(30.0f),
                                Gap(20.0f)
                            )
                            val polylineOptions = PolylineOptions()
                                .addAll(intermediates)
                                .color(ContextCompat.getColor(requireContext(), R.color.colorAppBlack))
                                .endCap(RoundCap())
                                .startCap(RoundCap())
                                .width(10f)
                                .pattern(pattern)
                            mGoogleMap.addPolyline(polylineOptions)
                            // Runs once per step, so the camera re-fits after each segment with
                            // 100 px padding; the last run frames the whole route plus both
                            // markers.
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),100))
                            if(isAdded)
                              // Bottom padding equal to the ScrollView's height moves the map's
                              // controls and later camera targets above the details panel; the
                              // isAdded check skips it once the fragment has left its activity.
                              mGoogleMap.setPadding(0,0,0,requireView().findViewById<ScrollView>(R.id.scrollView).height)
                        }
                    }
                }
            }

        })
    }

    /**
     * The map is started before the ride is fetched. Drawing the route needs mGoogleMap, which is
     * only assigned in onMapReady, so a ride that arrives first waits in pendingPath.
     */
    override fun bindData() {
        // Hides the shared toolbar; this screen uses its own back button.
        toolbar.showToolbar(false)
        loadGoogleMap()
        setListener()
        getRideDetails()
    }

    private fun getRideDetails() {
        showLoader()
        val parameter = Parameter().apply {
            // The fragment needs an arguments bundle, or arguments!! throws; a missing "ride_id"
            // key sends a null rideId.
            rideId = arguments!!.getString("ride_id")
        }
        homeViewModel.getRideDetails(parameter)
    }

    private fun loadRideData(rideDetails: RideDetail?) {
        // Formatter reads the ride time with the ISO-style UTC pattern and writes it as day, short
        // month, year and 12-hour time with AM/PM.
        requireView().findViewById<AppCompatTextView>(R.id.textViewOrderIdDateTime).text =
            "Order ID : ${rideDetails!!.id} - ${Formatter.format(
                rideDetails.rideDatetime,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy - hh:mm aa", true
            )}"

        // The cancel button is hidden for completed, cancelled, confirmed and started rides; any
        // other status leaves it as the layout set it.
        val rideStatus = rideDetails.status
        if (rideStatus == Constant.RideStatus.COMPLETED || rideStatus == Constant.RideStatus.CANCELED ||
            rideStatus == Constant.RideStatus.CONFIRMED || rideStatus == Constant.RideStatus.STARTED) {
            val cancelBtn = requireView().findViewById<MaterialButton>(R.id.buttonCancel)
            cancelBtn.hideView()
        }
        requireView().findViewById<AppCompatTextView>(R.id.textViewFromAddress).text =
            rideDetails.pickupAddress
        requireView().findViewById<AppCompatTextView>(R.id.textViewToAddress).text =
            rideDetails.dropoffAddress
        // "wallet" in any letter case shows as "Cash Reward"; every other payment type is shown as
        // given.
        requireView().findViewById<AppCompatTextView>(R.id.textViewPaymentType).text =
            if (rideDetails.paymentType?.toLowerCase(
                    Locale.ENGLISH
                ) == "wallet"
            ) "Cash Reward" else rideDetails.paymentType
        // vehicleDetails must be present or this throws; a failed image load shows ic_user in the
        // circle.
        GlideApp.with(requireActivity()).load(rideDetails.vehicleDetails!!.image).circleCrop()
            .error(R.drawable.ic_user)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewCar))
        requireView().findViewById<AppCompatTextView>(R.id.textViewCarName).text =
            rideDetails.vehicleDetails!!.carType
        requireView().findViewById<AppCompatTextView>(R.id.textViewCarNumber).text =
            "${rideDetails.vehicleDetails!!.numberPlate} | ${rideDetails.vehicleDetails!!.capacity} Seater"
        requireView().findViewById<AppCompatTextView>(R.id.textViewRideStatus).text =
            rideDetails.status

        requireView().findViewById<AppCompatTextView>(R.id.textViewRideCancellationCharge)
            .setAmount(rideDetails.cancelCharge)

        // An empty discount shows 0.0, while a null discount throws at the assertion.
        if (rideDetails.promocodeDiscount!! == "") {
            requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount)
                .setAmount(0.0)
        } else {
            // For "percentage" the stored discount number is shown as is; for any other type the
            // shown discount is amount minus finalAmount, e.g. 250 and 220 give 30.
            if (rideDetails.promocodeType == "percentage") {
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount)
                    .setAmount(rideDetails.promocodeDiscount!!.toDouble())
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.textViewPromocodeDiscount)
                    .setAmount((rideDetails.amount?.toFloat()!!.toDouble() - rideDetails.finalAmount!!))
            }

        }
        requireView().findViewById<AppCompatTextView>(R.id.textViewTotalCost)
            .setAmount(rideDetails.finalAmount)
        // Only offer rides ("offer_ride_booking" or "offer_ride") show the driver group with
        // photo, name, rating, profile and call buttons, seats and price per seat.
        if (rideDetails.rideType == "offer_ride_booking" || rideDetails.rideType == "offer_ride") {
            requireView().findViewById<Group>(R.id.groupFutureOfferRide).showView()

            GlideApp.with(context!!).load(rideDetails.driverDetail?.profileImage)
                .circleCrop()
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewUserDriver))

            requireView().findViewById<AppCompatTextView>(R.id.textViewDriverName).text =
                rideDetails.driverDetail?.name
            requireView().findViewById<AppCompatTextView>(R.id.textViewRate).text =
                rideDetails.driverDetail?.rating.toString()
            requireView().findViewById<AppCompatImageButton>(R.id.imageButtonInfo)
                .setOnClickListener {
                    // Opens DriverProfileFragment inside IsolatedActivity, passing the driver id
                    // as text.
                    navigator.loadActivity(
                        IsolatedActivity::class.java,
                        DriverProfileFragment::class.java
                    )
                        .addBundle(DriverProfileFragment.createBundle(rideDetails.driverDetail?.id.toString()))
                        .start()
                }
            requireView().findViewById<AppCompatImageButton>(R.id.imageButtonCall)
                .setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in, country code
                    // followed by mobile, and places no call itself.
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + rideDetails.driverDetail!!.countryCode + rideDetails.driverDetail!!.mobile)
                    )
                    activity?.startActivity(intent)
                }
            requireView().findViewById<AppCompatTextView>(R.id.textViewBookedSeatsValue).text =
                rideDetails.bookedSeats
            // Price per seat is the ride amount divided by booked seats parsed as an integer, e.g.
            // amount 300 and "3" seats show 100.
            requireView().findViewById<AppCompatTextView>(R.id.textViewPricePerSeatsValue)
                .setAmount(rideDetails.amount?.div(rideDetails.bookedSeats?.toInt()!!))
        }
        drawPath(
            LatLng(
                rideDetails.pickupLatitude!!.toDouble(),
                rideDetails.pickupLongitude!!.toDouble()
            ),
            LatLng(
                rideDetails.dropoffLatitude!!.toDouble(),
                rideDetails.dropoffLongitude!!.toDouble()
            )
        )

    }

    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonCancel).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonBack).setOnClickListener(this)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_future_ride_details
    }

    private fun drawPath(sourceLatLng: LatLng, destinationLatLng: LatLng) {
        // Until onMapReady sets mGoogleMap the path waits for it. Clears earlier markers and
        // polylines before drawing, so a repeated load does not stack overlays.
        if (!::mGoogleMap.isInitialized) { pendingPath = sourceLatLng to destinationLatLng; return }
        mGoogleMap.clear()
        // An anchor of 0.5, 0.5 centres each icon on its coordinate instead of placing the icon's
        // bottom edge there.
        mGoogleMap.addMarker(
            MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_destination_location)
            ).anchor(0.5f, 0.5f).position(destinationLatLng)
        )
        mGoogleMap.addMarker(
            MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location)
            ).anchor(0.5f, 0.5f).position(sourceLatLng)
        )
        // Both endpoints go into the bounds so the camera still frames the markers before any
        // route points arrive.
        builder.include(sourceLatLng)
        builder.include(destinationLatLng)
        homeViewModel.getRouteFromAPI(
            sourceLatLng,
            destinationLatLng,
            session.appKey?.androidBrowserKeyCustomer ?: ""
        )
    }


    private fun loadGoogleMap() {
        // The MapView is driven by hand: onCreate with no saved state and an immediate onResume,
        // because the view already exists when bindData runs; getMapAsync later calls onMapReady.
        requireView().findViewById<MapView>(R.id.googleMapView).onCreate(null)
        requireView().findViewById<MapView>(R.id.googleMapView).onResume()
        requireView().findViewById<MapView>(R.id.googleMapView).getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        // Safe calls make these lifecycle forwards do nothing when the fragment has no view.
        view?.findViewById<MapView>(R.id.googleMapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.googleMapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The MapView is destroyed before super.onDestroyView so it is released while its view
        // still exists.
        view?.findViewById<MapView>(R.id.googleMapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        // Applies the JSON map style stored in the raw mapstyle resource.
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.mapstyle
            )
        )
        // Gesture, toolbar, traffic, building and indoor settings are applied only once the map
        // has finished loading.
        mGoogleMap.setOnMapLoadedCallback {
            currentPositionMarker = null
            mGoogleMap.uiSettings.isTiltGesturesEnabled = false
            mGoogleMap.uiSettings.isRotateGesturesEnabled = false
            mGoogleMap.uiSettings.isMapToolbarEnabled = false
            mGoogleMap.isTrafficEnabled = true
            mGoogleMap.isBuildingsEnabled = true
            mGoogleMap.isIndoorEnabled = true
            mGoogleMap.uiSettings.isIndoorLevelPickerEnabled = true
        }
        // Draws a ride that loaded before the map was ready; drawPath clears the map first, so a
        // second draw does not stack overlays.
        pendingPath?.let { drawPath(it.first, it.second) }

    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.buttonBack -> {
                navigator.goBack()
            }
            R.id.buttonCancel -> {
                val cancelRideDialog = CancelRideDialog()
                // The dialog gets this fragment's own arguments, so it sees the same ride_id; it
                // is shown with an empty tag.
                cancelRideDialog.arguments = arguments!!
                cancelRideDialog.show(childFragmentManager, "")
            }
        }
    }
}
