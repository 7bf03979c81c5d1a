/*
 * Shows a customer's active ride on a map and keeps it current until the ride ends or is
 * cancelled. bindData starts the map and asks HomeViewModel for the ride details. The fragment's
 * LiveData observers then send each result to manageRideDetails. Details that arrive before the
 * map is ready are held and applied from onMapReady. Once the map has loaded, a Timer asks for the
 * details again every five seconds. When the status changes, the map is cleared and redrawn with
 * new markers, a route request and the driver and car views. When the status is unchanged, the car
 * marker only slides to the driver's latest position. The route reply is decoded into polylines
 * and animated, and cancelling goes through a dialog result and cancelRide.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.data.pojo.S3Keys
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.dialogs.CancelRideDialog
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.LatLngInterpolator
import com.pelsaria.customer.util.LocationManager
import com.pelsaria.customer.util.MapAnimator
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
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Acts as its own map callback and click listener: getMapAsync and setListener register this
 * instance.
 */
class RideFragment : BaseFragment(), OnMapReadyCallback,
    View.OnClickListener {

    /**
     * Assigned only in onMapReady. manageRideDetails checks it before use, but drawPath,
     * animateMarker and the route observer use it without a check, so they can run only after the
     * map is ready.
     */
    private lateinit var mGoogleMap: GoogleMap
    /**
     * Created in bindData and cancelled in onDestroyView, which stops the five-second polling.
     */
    private lateinit var timer: Timer
    /**
     * Stays null until an ACCEPTED, ARRIVED or STARTED status assigns it. drawPath does nothing
     * while it is null.
     */
    private var destinationLatLng: LatLng? = null
    /**
     * The driver's position at the moment the status changed. It is the start of the route and
     * where the car marker is first placed.
     */
    private lateinit var sourceLatLng: LatLng
    private var currentPositionMarker: Marker? = null
    /**
     * Set by drawPath. It is moved by animateMarker when a poll returns the same status, and stays
     * null until the first route is drawn.
     */
    private var carMarker: Marker? = null
    /**
     * The last details applied to the screen. Its status is compared with each new response to
     * decide between a full redraw and a car move.
     */
    private var rideDetail: RideDetail? = null
    /**
     * Holds the latest details that arrived while mGoogleMap was still uninitialized. onMapReady
     * replays it.
     */
    private var rideDetailBeforeMap: RideDetail? = null

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Scoped to this fragment. It is first created in onCreate through registerObserver, so the
     * observers attach to the same instance that bindData later calls.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(HomeViewModel::class.java)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_ride_fragment
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onBackActionPerform(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so each observer is added
        // once per fragment and not again when the view is recreated.
        registerObserver()
    }

    private fun registerObserver() {
        // Outcome of cancelRide from onActivityResult. A responseCode of 1 restarts
        // HomeActivityNew and finishes every other activity; any other code only shows the server
        // message.
        homeViewModel.anyLiveData.observe(this, { responseBody ->
            hideLoader()
            if (responseBody.responseCode == 1) {
                navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
            } else {
                showErrorMessage(responseBody.message)
            }
        })

        // Receives every poll result. A failed response, or a status equal to the literal
        // "Canceled", leaves for HomeActivityNew; any other status goes to manageRideDetails.
        homeViewModel.rideDetailLiveData.observe(this, { listApiResponse ->
            hideLoader()
            if (listApiResponse.responseCode == 1) {
                if (!listApiResponse.data!!.status.equals("Canceled")) {
                    manageRideDetails(listApiResponse.data!!)
                } else {
                    navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                }
            } else {
                navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
            }
        })

        // Route reply to getRouteFromAPI from drawPath. A null list shows an error; otherwise the
        // arrival text comes from the first leg of the first route.
        homeViewModel.getRouteResponse.observe(this, Observer { t ->
            if (t == null) {
                showErrorMessage("Route not found")
            } else {
                // Only the point list is reset per reply. The shared bounds builder keeps every
                // point included since the fragment was created, including the source and
                // destination added in drawPath.
                latLng.clear()
                requireView().findViewById<AppCompatTextView>(R.id.textViewArriveTime).text =
                    "Arrive in " + t[0].legs!![0].duration!!.text
                // Points build up step by step, and animateRoute and the camera move run once per
                // step, so the last call carries the whole path. For example, steps of 10, 20 and
                // 15 points give calls with 10, 30 and 45 points.
                for (route in t) {
                    for (leg in route.legs!!) {
                        for (step in leg.steps!!) {
                            val points = step?.polyline!!.points
                            latLng.addAll(PolyUtil.decode(points))
                            for (i in latLng) {
                                builder.include(i)
                            }
                            MapAnimator.instance.animateRoute(mGoogleMap, latLng)
                            // Fits the camera to everything included in the builder, with 100
                            // pixels of padding.
                            mGoogleMap.moveCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    builder.build(),
                                    100
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Chooses between a full redraw and a car move for each details response. It needs the
     * fragment's view, because every branch looks views up with requireView.
     */
    private fun manageRideDetails(rideDetail: RideDetail) {
        // Details that come before the map are kept; onMapReady applies them.
        if (!::mGoogleMap.isInitialized) {
            rideDetailBeforeMap = rideDetail
            return
        }
        // A full redraw happens on the first details and on any status change. Otherwise, once a
        // car marker exists, only the car moves.
        if (this.rideDetail == null || this.rideDetail?.status != rideDetail.status) {
            mGoogleMap.clear()
            // ACCEPTED, ARRIVED and STARTED set the route endpoints. COMPLETED opens the receipt
            // with the ride id, and CANCELED restarts the home activity; neither of these sets new
            // endpoints here.
            when (rideDetail.status) {
                Constant.RideStatus.ACCEPTED -> {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewRideStatus).text =
                        getString(R.string.label_driver_arriving)
                    destinationLatLng = LatLng(
                        rideDetail.pickupLatitude!!.toDouble(),
                        rideDetail.pickupLongitude!!.toDouble()
                    )
                    sourceLatLng = LatLng(
                        rideDetail.driverDetail!!.latitude!!.toDouble(),
                        rideDetail.driverDetail!!.longitude!!.toDouble()
                    )
                }
                // Once the driver has arrived, offer rides route on to the drop-off point, while
                // other ride types keep the pickup point as the destination.
                Constant.RideStatus.ARRIVED -> {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewRideStatus).text =
                        getString(R.string.label_driver_arriv)

                    destinationLatLng = if (rideDetail.rideType == "offer_ride_booking" ||  rideDetail.rideType == "offer_ride") {
                        LatLng(
                            rideDetail.dropoffLatitude!!.toDouble(),
                            rideDetail.dropoffLongitude!!.toDouble()
                        )
                    } else {
                        LatLng(
                            rideDetail.pickupLatitude!!.toDouble(),
                            rideDetail.pickupLongitude!!.toDouble()
                        )
                    }

                    sourceLatLng = LatLng(
                        rideDetail.driverDetail!!.latitude!!.toDouble(),
                        rideDetail.driverDetail!!.longitude!!.toDouble()
                    )
                }
                Constant.RideStatus.STARTED -> {
                    // After the ride starts, both the call and cancel buttons are disabled and
                    // dimmed.
                    disbleCallCancelRide()
                    requireView().findViewById<AppCompatTextView>(R.id.textViewRideStatus).text =
                        getString(R.string.label_enjoy_ride)

                    destinationLatLng = LatLng(
                        rideDetail.dropoffLatitude!!.toDouble(),
                        rideDetail.dropoffLongitude!!.toDouble()
                    )

                    sourceLatLng = LatLng(
                        rideDetail.driverDetail!!.latitude!!.toDouble(),
                        rideDetail.driverDetail!!.longitude!!.toDouble()
                    )
                }
                Constant.RideStatus.COMPLETED -> {
                    val rideReceiptFragment = navigator.load(RideReceiptFragment::class.java)
                    val bundle = Bundle()
                    bundle.putString("ride_id", rideDetail.id.toString())
                    rideReceiptFragment.setBundle(bundle).replace(true)
                }
                Constant.RideStatus.CANCELED -> {
                    navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                }
            }

            // Stored before drawPath and loadUserData because loadUserData reads this field with
            // non-null assertions.
            this.rideDetail = rideDetail
            drawPath()
            loadUserData()
        } else if (carMarker != null) {
            // Same status as before: only move the car to the driver's new position
            animateMarker(
                carMarker!!,
                LatLng(
                    rideDetail.driverDetail!!.latitude!!.toDouble(),
                    rideDetail.driverDetail!!.longitude!!.toDouble()
                )
            )
        }

        // Runs on every update, whatever the branch, so offer rides can never be cancelled from
        // this screen.
        if (rideDetail.rideType == "offer_ride_booking" || rideDetail.rideType == "offer_ride") {
            requireView().findViewById<AppCompatImageButton>(R.id.buttonCancelRide).isEnabled =
                false
            requireView().findViewById<AppCompatImageButton>(R.id.buttonCancelRide).alpha =
                0.5f
        }
    }

    /**
     * Disables and dims both buttons to half opacity; nothing in this class enables them again.
     */
    private fun disbleCallCancelRide() {
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCancelRide).isEnabled =
            false
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCall).isEnabled = false
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCancelRide).alpha =
            0.5f
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCall).alpha = 0.5f
    }


    /**
     * The map is requested before the details, so the first details may arrive before onMapReady;
     * rideDetailBeforeMap covers that order.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObject()
        loadGoogleMap()
        setListener()
        getRideDetails()
    }

    private fun initViewObject() {
        timer = Timer()
    }

    /**
     * Needs a "ride_id" string argument. The same call is made from the Timer thread on every
     * poll.
     */
    private fun getRideDetails() {
        val parameter = Parameter()
        parameter.rideId = requireArguments().getString("ride_id")
        homeViewModel.getRideDetails(parameter)
    }

    private fun setListener() {
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCancelRide)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCall).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewUser).setOnClickListener(this)
    }

    /**
     * The MapView gets its lifecycle calls forwarded by hand; the null-safe view lookups skip them
     * when there is no view.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.googleMapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.googleMapView)?.onPause()
        super.onPause()
    }

    /**
     * The map is destroyed with the view, and cancelling the timer ends the polling that would
     * otherwise keep calling getRideDetails.
     */
    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.googleMapView)?.onDestroy()
        super.onDestroyView()
        timer.cancel()
    }

    /**
     * Fills the greeting, the customer's avatar and the driver and vehicle panels. It requires
     * rideDetail, its driverDetail and its vehicleDetails to be non-null.
     */
    private fun loadUserData() {
        // The first name with "!" is both inserted into the greeting and coloured orange inside it
        // by AppUtil.getColorSpannable.
        val helloText = getString(R.string.label_hello_user, session.user?.firstName + "!")
        val colorSpannable = AppUtil.getColorSpannable(
            requireContext(),
            session.user?.firstName + "!", SpannableString(helloText), R.color.colorAppOrange
        )
        requireView().findViewById<AppCompatTextView>(R.id.textViewLabelHello).text =
            colorSpannable
        // A missing user or profile image gives Glide a null model, which shows the error
        // drawable just as a load failure does.
        GlideApp.with(requireContext())
            .load(session.user?.profileImage)
            .circleCrop()
            .error(R.drawable.ic_user)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewUser))

        GlideApp.with(requireContext())
            .load(rideDetail!!.driverDetail!!.profileImage)
            .circleCrop()
            .error(R.drawable.ic_user)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewUserDriver))

        requireView().findViewById<AppCompatTextView>(R.id.textViewDriverName).text =
            rideDetail!!.driverDetail!!.name
        requireView().findViewById<AppCompatTextView>(R.id.textViewRate).text =
            rideDetail!!.driverDetail!!.rating.toString()

        GlideApp.with(requireContext())
            .load(rideDetail!!.vehicleDetails!!.image)
            .centerCrop()
            .error(R.drawable.ic_user)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewCar))

        requireView().findViewById<AppCompatTextView>(R.id.textViewCarName).text =
            rideDetail!!.vehicleDetails!!.carMake
                .toString() + " " + rideDetail!!.vehicleDetails!!.carModel
        // Shows the plate and the seat count, for example "AB 123 | 4 Seater" for a capacity of 4.
        requireView().findViewById<AppCompatTextView>(R.id.textViewCarNumber).text =
            rideDetail!!.vehicleDetails!!.numberPlate.toString() + " | " + rideDetail!!.vehicleDetails!!
                .capacity + " Seater"
    }

    /**
     * The MapView is created with no saved state and resumed at once. getMapAsync later calls
     * onMapReady on this fragment.
     */
    private fun loadGoogleMap() {
        requireView().findViewById<MapView>(R.id.googleMapView).onCreate(null)
        requireView().findViewById<MapView>(R.id.googleMapView).onResume()
        requireView().findViewById<MapView>(R.id.googleMapView).getMapAsync(this)
    }

    /**
     * Centres the camera at zoom 16 and marks the user's stored position; any exception is only
     * printed.
     */
    private fun showCurrentPositionOnMap(latLng: LatLng) {
        try {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
            mGoogleMap.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.ic_current_location
                        )
                    )
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
            )

            val parameter = Parameter()
            parameter.latitude = latLng.latitude.toString()
            parameter.longitude = latLng.longitude.toString()

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Applies the map style, shows the stored user position if there is one, and sets up polling.
     * Any held details are replayed at the end, and a status redraw then clears the position
     * marker.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        mGoogleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.mapstyle
            )
        )
        if (session.userLatitude != "") {
            showCurrentPositionOnMap(
                LatLng(
                    session.userLatitude!!.toDouble(),
                    session.userLongitude!!.toDouble()
                )
            )
        }
        // Runs once the map tiles have loaded. It locks tilt and rotation, turns on traffic,
        // buildings and indoor maps, and then starts polling.
        mGoogleMap.setOnMapLoadedCallback {
            currentPositionMarker = null
            mGoogleMap.uiSettings.isTiltGesturesEnabled = false
            mGoogleMap.uiSettings.isRotateGesturesEnabled = false
            mGoogleMap.uiSettings.isMapToolbarEnabled = false
            mGoogleMap.isTrafficEnabled = true
            mGoogleMap.isBuildingsEnabled = true
            mGoogleMap.isIndoorEnabled = true
            mGoogleMap.uiSettings.isIndoorLevelPickerEnabled = true

            // Refresh the ride details every 5 seconds, unless the screen has gone (its timer is cancelled)
            if (view != null) timer.schedule(object : TimerTask() {
                override fun run() {
                    getRideDetails()
                }
            }, 1000, 5000)
        }
        rideDetailBeforeMap?.let { manageRideDetails(it) }
    }

    /**
     * The car's last applied rotation in degrees. It starts at 0 and is updated only when a
     * rotation animation ends.
     */
    var lastHead = 0f               //header variable for hold last know heading

    /**
     * Shared with the route observer, which refills it for each route reply.
     */
    private val latLng: ArrayList<LatLng> =
        ArrayList()
    /**
     * Shared between drawPath and the route observer and never rebuilt, so the camera bounds only
     * grow.
     */
    private val builder = LatLngBounds.Builder()

    /**
     * Clears the map and adds the destination, source and car markers, with the car starting at
     * the source. It then asks for a route using the browser key from the session.
     */
    private fun drawPath() {
        if (destinationLatLng != null) {
            mGoogleMap.clear()
            mGoogleMap.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.ic_destination_location
                        )
                    )
                    .anchor(0.5f, 0.5f)
                    .position(destinationLatLng!!)
            )
            mGoogleMap.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.ic_current_location
                        ))
                    .anchor(0.5f, 0.5f)
                    .position(sourceLatLng))
            carMarker = mGoogleMap.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.ic_near_car
                        ))
                    .anchor(0.5f, 0.5f)
                    .position(sourceLatLng))
            val appKey: S3Keys? = session.appKey
            val key = appKey?.androidBrowserKeyCustomer ?: ""

            builder.include(sourceLatLng)
            builder.include(LatLng(destinationLatLng!!.latitude, destinationLatLng!!.longitude))
            homeViewModel.getRouteFromAPI(
                sourceLatLng,
                destinationLatLng!!,
                key
            )

        }
    }

    /**
     * Cancel and call wait until the first details have been applied. imageViewBack opens the
     * toolbar drawer.
     */
    override fun onClick(view: View?) {

        when (view!!.id) {
            R.id.imageViewBack -> {
                toolbar.openDrawer()
            }
            R.id.buttonCancelRide -> {
                if (rideDetail != null) {
                    showReasonDialog()
                }
            }
            R.id.buttonCall -> {
                if (rideDetail != null) {
                    // ACTION_DIAL only opens the dialer with the driver's country code and number
                    // filled in; the user still places the call.
                    val uri = Uri.parse(
                        "tel:" +
                                rideDetail!!.driverDetail!!.countryCode.toString() +
                                rideDetail!!.driverDetail!!.mobile
                    )
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    activity?.startActivity(intent)
                }

            }
        }
    }

    /**
     * Slides the marker to the new point over 5000 ms, the same length as the polling period, so
     * each move ends about when the next position arrives. At the same time it turns the marker
     * toward the direction of travel and moves the camera to follow.
     */
    fun animateMarker(
        useMarker: Marker,
        mLatLng: LatLng
    ) {

        val startPosition = useMarker.position
        val animType =
            ValueAnimator.ofObject(LatLngInterpolator.LatLngEvaluator(), startPosition, mLatLng)

        animType.duration = 5000
        animType.interpolator = LinearInterpolator()
        animType.addUpdateListener { animation ->
            val latLng = animation.animatedValue as LatLng
            useMarker.position = latLng
            useMarker.setAnchor(0.5f, 0.5f)
        }
        animType.start()

        // SphericalUtil gives a heading in degrees from north. For example, travel due east gives
        // 90, so the marker turns from lastHead to 90 over 100 ms.
        val bearing = SphericalUtil.computeHeading(startPosition, mLatLng).toFloat()

        val markerRotation = ValueAnimator.ofFloat(lastHead, bearing)
        markerRotation.interpolator = AccelerateDecelerateInterpolator()
        markerRotation.duration = 100
        markerRotation.addUpdateListener { valueAnimator ->
            useMarker.rotation = valueAnimator.animatedValue as Float
        }
        markerRotation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                lastHead = bearing
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        markerRotation.start()


        // Follows the car while keeping the user's current zoom level.
        mGoogleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                mLatLng,
                mGoogleMap.cameraPosition.zoom
            )
        )
    }

    /**
     * Opens the cancel dialog for this ride with show_cancel_charge set to true; the cancellation
     * itself happens in onActivityResult.
     */
    private fun showReasonDialog() {
        val dialog = CancelRideDialog()
        val bundle = Bundle()
        bundle.putString("ride_id", requireArguments().getString("ride_id"))
        bundle.putBoolean("show_cancel_charge", true)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "")
    }

    /**
     * Reacts only to an OK result with the cancel-dialog request code. The reason extra and
     * rideDetail must both be present, and the server's answer comes back through anyLiveData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constant.CANCELATION_RIDE_DIALOG && resultCode == Activity.RESULT_OK) {
            val parameter = Parameter()
            parameter.rideId = rideDetail!!.id.toString()
            parameter.reason = data!!.getStringExtra("reason")!!
            homeViewModel.cancelRide(parameter)
        }
    }

}
