/*
 * Drives the customer home screen: it builds the service tiles and the offer banner list, loads
 * the user, banners, notification count and ride status through HomeViewModel, and routes taps to
 * other screens through the navigator. Observers are registered once in onCreate, before bindData
 * issues the requests whose LiveData they watch. A successful location fix from LocationManager's
 * subject is stored in the session and turned into an address request. The resulting address sets
 * the country code, currency label, cash-out icon and bus tile, and it meets the ride-status
 * result through shared flags and rideId to decide which ride screen opens.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.getOrderId
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Banner
import com.pelsaria.customer.data.pojo.Car
import com.pelsaria.customer.data.pojo.LocationUpdateClass
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.activity.EventHomeActivity
import com.pelsaria.customer.ui.activities.event.fragment.EventHomeFragment
import com.pelsaria.customer.ui.activities.home.adapters.OffersAdapter
import com.pelsaria.customer.ui.activities.home.adapters.VehicleListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.NotificationFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferListFragment
import com.pelsaria.customer.ui.activities.home.fragment.SettingFragment
import com.pelsaria.customer.ui.activities.home.fragment.WalletFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.SelectBusServiceFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerItemClick
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Druck
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.LocationManager
import com.google.android.libraries.places.api.Places
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Implements View.OnClickListener itself, so setListener can register this one instance on all six
 * header and wallet views, and onClick tells them apart by view id.
 */
class HomeFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var locationManager: LocationManager
    /**
     * Holds the current subscription to locationManager.subject. It is replaced in onSubscribe and
     * disposed before each resubscribe and in onDestroy, so at most one observer from this
     * fragment stays attached.
     */
    private var disposible: Disposable? = null
    /**
     * The three location dialogs are created in initViewObject, only when an activity is attached,
     * and reused by subscribeForLocation, which hides any visible one before showing another.
     */
    private var alertDialogPlayServiceIssue: AlertDialog? = null
    private var alertDialogPermissionIssue: AlertDialog? = null
    private var alertDialogLocationIssue: AlertDialog? = null
    /**
     * Rebuilt in initViewObject and handed to VehicleListAdapter; the address observer later edits
     * the adapter's carlist, not this field.
     */
    private var carList = ArrayList<Car>()
    /**
     * Created lazily on first access with this fragment as owner, so the observers registered in
     * onCreate and the requests made later share one instance.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    private lateinit var vehicleListAdapter: VehicleListAdapter
    private lateinit var offersAdapter: OffersAdapter
    /**
     * Set by the ride-status observer for a completed ride and cleared by the address observer
     * just before it opens RideReceiptFragment.
     */
    private var isRideReceiptFragment: Boolean = false
    /**
     * Set by the ride-status observer for any status other than pending or completed, and cleared
     * by the address observer just before it opens RideFragment.
     */
    private var isRideFragment: Boolean = false

    /**
     * Ride id passed under the key ride_id to RideReceiptFragment or RideFragment; it is written
     * together with one of the two flags above.
     */
    private var rideId = ""
    /**
     * Nothing in this class assigns it again, so the Bus tile is always added and its click always
     * navigates; the address observer can still remove the tile from the adapter.
     */
    private var isBusAvailable = true


    // The permission result is not used.
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _: Boolean ->
    }

    /**
     * From API 33 (TIRAMISU), posting notifications is a runtime permission, so it is requested
     * only when not yet granted; older versions skip the check entirely.
     */
    private fun askNotificationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //PERMISSION denied
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Observers are registered here rather than in bindData so they attach once per fragment
     * instance and follow the fragment's lifecycle rather than the view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        askNotificationPermission()
        registerObserver()
    }

    /**
     * Every step here reads views through requireView, so it needs the inflated layout.
     * initViewObject must run before the requests below, because their responses use
     * vehicleListAdapter, offersAdapter and the dialogs it creates.
     */
    override fun bindData() {
        // Resets app-wide values held on DrukCustomer each time the home view is bound.
        DrukCustomer.isBackConfirmation = false

        //erase data
        DrukCustomer.tempBookingId = null

        toolbar.showToolbar(false)
        // Chooses the cash-out icon from isUsa for now; the address observer later replaces it
        // with a choice keyed on the country short name.
        if (DrukCustomer.isUsa()) {
            requireView().findViewById<AppCompatTextView>(R.id.textViewCashOut)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_cash_out_dollar
                    ), null, null
                )

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textViewCashOut)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_cash_out_nu
                    ), null, null
                )
        }

        initViewObject()
        setListener()
        getUserDetails()
        loadBanners()
        homeViewModel.getCustomerCredentials()

        // With a saved latitude, location updates are always restarted. Without one, they start
        // only if LocationManager has no last location; otherwise no subscription is made here and
        // no address request follows from this call.
        if ((session.userLatitude != null && session.userLatitude != "")) {
            locationManager.triggerLocation(true)
            locationManager.getLocationUpdate()
            subscribeForLocation()
        } else {
            if(locationManager.getLastLocation()==null) {

                locationManager.triggerLocation(true)
                locationManager.getLocationUpdate()
                subscribeForLocation()
            }
        }

    }

    /**
     * Disposing first keeps repeated bindData calls from stacking observers on the subject; the
     * new Disposable is captured in onSubscribe.
     */
    private fun subscribeForLocation() {
        disposible?.dispose()
        locationManager.subject.subscribe(object : Observer<LocationUpdateClass> {

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                disposible = d

            }

            override fun onNext(t: LocationUpdateClass) {
                when (t.code) {
                    Constant.LocationIssueCode.PERMISSION_DENIED -> {
                        // The dialogs belong to the activity, so each issue code shows one only
                        // while that activity exists and is not finishing, after hiding any dialog
                        // already on screen.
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
                    Constant.LocationIssueCode.SUCCESS -> {
                        // A fix is used only while the fragment is resumed and attached. Fixes in
                        // other states are dropped, not queued, and the session keeps its previous
                        // coordinates.
                        if (lifecycle.currentState == Lifecycle.State.RESUMED && context != null) {
                            session.userLatitude = t.latLng!!.latitude.toString()
                            session.userLongitude = t.latLng!!.longitude.toString()

                            // The reverse-geocode result arrives on addressLiveData, where the
                            // country is read. An empty key is passed when the session holds no
                            // app key yet.
                            homeViewModel.getAddressByLatLng(
                                t.latLng!!.latitude.toString(),
                                t.latLng!!.longitude.toString(),
                                session?.appKey?.androidBrowserKeyCustomer ?: ""
                            )

                        }
                    }
                }
            }

            // After onError the subject stops delivering to this observer, so location events stop
            // until subscribeForLocation runs again.
            override fun onError(e: Throwable) {
                Druck.e("onError", e.localizedMessage ?: e.toString())
            }

        })
    }


    /**
     * Ride status and the notification count are queried on every return to the foreground,
     * including after screens opened from onClick are closed.
     */
    override fun onResume() {
        super.onResume()
        checkRideStatus()
        val param = Parameter()
        homeViewModel.getNotificationCount(param)
    }

    /**
     * Ends the location subscription together with the fragment, not with its view, matching the
     * lifetime of the observers.
     */
    override fun onDestroy() {
        disposible?.dispose()
        super.onDestroy()
    }

    /**
     * Hides whichever location dialog is visible, so that only one is shown at a time.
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


    private fun checkRideStatus() {
        homeViewModel.checkRideStatus()
    }

    private fun getUserDetails() {
        homeViewModel.getUserDetails()
    }

    /**
     * All view ids looked up in this class must exist in this layout, or
     * requireView().findViewById fails at runtime.
     */
    override fun createLayout(): Int {
        return R.layout.home_fragment_new_home
    }


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    private fun setListener() {
        requireView().findViewById<AppCompatTextView>(R.id.textViewViewAll).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewUser).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonNotification).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewTopUp).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewCashOut).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonSetting).setOnClickListener(this)
    }


    /**
     * Builds new adapters on every call, so a rebind starts again with every tile and no banners
     * until the observers fill them again.
     */
    private fun initViewObject() {
         val orderId = getOrderId("1920")
        Log.d("Customer", "val orderId = getOrderId(bookingId!!) $orderId")
        carList = ArrayList()

        carList.add(Car("Taxi", R.drawable.ic_car_image))
        if(isBusAvailable) {
            carList.add(Car("Bus", R.drawable.ic_bus_image))
        }
        carList.add(Car("Event", R.drawable.ic_event))

        // Dispatches on the tile label, so these strings must match the labels used when carList
        // is built. Taxi and Bus open inside IsolatedActivity, and Event opens in
        // EventHomeActivity.
        val click: OnRecyclerItemClick<Car> = object : OnRecyclerItemClick<Car> {
            override fun onItemSelect(view: View, item: Car) {
                when (item.label) {
                    "Taxi" -> {
                        navigator.loadActivity(
                            IsolatedActivity::class.java,
                            SelectCarServiceFragment::class.java
                        )
                            .start()
                    }
                    "Bus" -> {
                        if(isBusAvailable) {
                            navigator.loadActivity(
                                IsolatedActivity::class.java,
                                SelectBusServiceFragment::class.java
                            )
                                .start()
                        }
                    }
                    "Event" -> {
                        navigator.loadActivity(
                            EventHomeActivity::class.java,
                            EventHomeFragment::class.java
                        )
                            .start()
                    }
                }
            }
        }
        vehicleListAdapter = VehicleListAdapter(carList, click)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewVehicle).adapter =
            vehicleListAdapter

        // The play-service dialog has no button and cannot be cancelled, so once shown it stays up
        // until dismissAllPreviousAlert hides it.
        if (activity != null) {
            alertDialogPlayServiceIssue = AlertDialog.Builder(activity!!)
                .setIcon(R.drawable.ic_warning)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.alert_msg_permission_gps))
                .setCancelable(false)
                .create()

            alertDialogPermissionIssue = AlertDialog.Builder(activity!!)
                .setIcon(R.drawable.ic_warning)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.alert_msg_location_permission))
                .setPositiveButton(getString(R.string.label_ok)) { dialog, which ->
                    try {
                        // Opens this app's details page in system settings, where location
                        // permission can be granted. The uri has the form package:<package name>,
                        // and any failure to start the screen is swallowed while the dialog
                        // closes.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri: Uri = Uri.fromParts("package", activity?.packageName, null)
                        intent.data = uri
                        activity?.startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
                .setCancelable(false)
                .create()


            alertDialogLocationIssue = AlertDialog.Builder(activity!!)
                .setIcon(R.drawable.ic_warning)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.alert_msg_location))
                .setPositiveButton(getString(R.string.label_ok)) { dialog, which ->
                    try {
                        // Opens the system location settings so location can be switched on;
                        // failures are swallowed as above.
                        activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    } catch (e: Exception) {

                    }
                }
                .setCancelable(false)
                .create()
        }

        // Starts empty; the banner observer appends the server's banners to the adapter's own
        // list.
        val offersList = ArrayList<Banner>()
        val onRecyclerViewItemSelect: OnRecyclerViewItemSelect =
            object : OnRecyclerViewItemSelect {
                override fun onItemSelect(view: View, position: Int) {
                    if (offersAdapter.offersList.get(position).link != "#" &&
                        offersAdapter.offersList.get(position).link != "") {
                        var offerUrl = offersAdapter.offersList.get(position).link!!
                        val intent: Intent
                        if (offerUrl.startsWith("http://") || offerUrl.startsWith("https://")) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(offerUrl))
                        } else {
                            intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse("http://$offerUrl"))
                        }
                        startActivity(intent)
                    }
                }

               override fun onUpperItemSelect(view: View, position: Int) {

                }
            }
        offersAdapter = OffersAdapter(true, offersList, onRecyclerViewItemSelect)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewOffers).adapter = offersAdapter

    }

    /**
     * Colors the status bar orange while this screen is started; onStop sets it back to white when
     * the screen is no longer visible.
     */
    @SuppressLint("ObsoleteSdkInt")
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window!!.statusBarColor = ContextCompat.getColor(
                context!!,
                R.color.colorAppOrange
            )
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window!!.statusBarColor = ContextCompat.getColor(
                context!!,
                R.color.colorAppWhite
            )
        }
    }


    /**
     * Called only from the user observer, after session.user has been set. Glide draws ic_user
     * when the profile image is missing or fails to load.
     */
    private fun loadUserData() {
        requireView().findViewById<View>(R.id.constraintMedal).showView()
        requireView().findViewById<AppCompatTextView>(R.id.textViewUserName).text =
            "${session.user?.firstName} ${session.user?.lastName}"

        GlideApp.with(context!!)
            .load(session.user?.profileImage)
            .circleCrop()
            .error(R.drawable.ic_user)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewUser) as ImageView)

        requireView().findViewById<AppCompatTextView>(R.id.textViewAmount).text =
            session.user?.walletAmount.toString()

    }

    /**
     * The loader shown here is hidden by the banner observer on any response, whether it succeeds
     * or not; only page 1 is requested.
     */
    private fun loadBanners() {
        showLoader()
        val parameter = Parameter()
        parameter.page = 1
        homeViewModel.bannerList(parameter)
    }

    /**
     * TopUp and CashOut open the same WalletFragment. CashOut also passes the bundle from
     * WalletFragment.createBundle(true), which TopUp omits.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageViewUser -> {
                toolbar.openDrawer()
            }
            R.id.imageButtonSetting -> {
                navigator.loadActivity(
                    IsolatedActivity::class.java,
                    SettingFragment::class.java
                )
                    .start()
            }
            R.id.imageButtonNotification -> {
                navigator.loadActivity(
                    IsolatedActivity::class.java,
                    NotificationFragment::class.java
                )
                    .start()
            }
            R.id.textViewViewAll -> {
                navigator.loadActivity(
                    IsolatedActivity::class.java,
                    OfferListFragment::class.java
                )
                    .start()
            }
            R.id.textViewTopUp -> {
                navigator.loadActivity(IsolatedActivity::class.java, WalletFragment::class.java)
                    .start()
            }
            R.id.textViewCashOut -> {
                navigator.loadActivity(IsolatedActivity::class.java, WalletFragment::class.java)
                    .addBundle(WalletFragment.createBundle(true)).start()
            }
        }
    }


    /**
     * Runs each time credentials arrive. It initializes Places with the stored browser key and
     * installs an AWS credentials provider that reads the keys from session.appKey on every
     * getCredentials call, so a later update to appKey is used without installing the provider
     * again.
     */
    private fun setUpApis() {
        Places.initialize(requireActivity().applicationContext, "${session.appKey?.androidBrowserKeyCustomer ?: ""}")

        AWSMobileClient.getInstance().setCredentialsProvider(object : AWSCredentialsProvider {
            override fun refresh() {

            }

            override fun getCredentials(): AWSCredentials {
                return object : AWSCredentials {
                    override fun getAWSAccessKeyId(): String {
                        return session.appKey?.accessKey ?: ""
                    }

                    override fun getAWSSecretKey(): String {
                        return session.appKey?.secretKey ?: ""
                    }


                }
            }
        })

    }

    /**
     * Every observer uses the fragment as lifecycle owner, so it gets values only while the
     * fragment is at least started, and it is removed when the fragment is destroyed.
     */
    private fun registerObserver() {
        homeViewModel.customerCredentialsLiveData.observe(this, {
            // A responseCode of 1 marks success in each of these observers; any other code is
            // ignored, except for the notification badge, which is hidden.
            if (it.responseCode == 1) {
                session.appKey = it.data
                setUpApis()
            }
        })



        // Ride navigation happens in this observer. The ride-status observer sets a flag and
        // rideId for completed or in-progress rides and hands the last address on again, so the
        // matching screen opens once both have arrived, in either order, with a country type among
        // the address components. Each flag is cleared before navigating, so one status result
        // opens the screen at most once.
        homeViewModel.addressLiveData.observe(this) {
            if (it?.addressComponents != null) {
                it?.addressComponents?.forEach {
                    // Matches a component whose types list, turned into text, contains the country
                    // type in any case; each matching component repeats all the steps below.
                    if (it!!.types!!.toString()
                            .contains(Constant.AreaType.COUNTRY, ignoreCase = true)
                    ) {
                        Log.e("t.shortName", it.shortName.toString())
                        session.countryCode = it.shortName
                        DrukCustomer.currentCountry = it.longName ?: ""
                        // The currency label is read from DrukCustomer.provideCurrency after
                        // currentCountry has been set just above.
                        requireView().findViewById<AppCompatTextView>(R.id.textViewNu).text =
                            DrukCustomer.provideCurrency.trim().toString()

                        // Any short name other than BT removes the Bus tile from the adapter once.
                        // The any check keeps first from throwing when the tile is already gone,
                        // and only a rebuild in initViewObject brings the tile back.
                        if(it.shortName != "BT") {
                            if(vehicleListAdapter.carlist.any { it.label == "Bus" }) {
                                vehicleListAdapter.carlist.remove(vehicleListAdapter.carlist.first { it.label == "Bus" })
                                vehicleListAdapter.notifyDataSetChanged()
                            }
                        }

                        // Replaces the icon chosen from isUsa in bindData: ic_cash_out for BT, the
                        // dollar icon for every other country.
                        requireView().findViewById<AppCompatTextView>(R.id.textViewCashOut)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0, if (it.shortName == "BT") {
                                    R.drawable.ic_cash_out
                                } else {
                                    R.drawable.ic_cash_out_dollar
                                }, 0, 0
                            )

                        if (isRideReceiptFragment) {
                            isRideReceiptFragment = false
                            navigator.load(RideReceiptFragment::class.java).setBundle(Bundle().apply {
                                putString("ride_id", rideId)
                            }).replace(true)
                        }

                        if (isRideFragment) {
                            isRideFragment = false
                            navigator.load(RideFragment::class.java).setBundle(Bundle().apply {
                                putString("ride_id", rideId)
                            }).replace(true)
                        }

                    }
                }

            }
        }


        homeViewModel.userLiveData.observe(
            this,
            { userResponseBody ->
                if (userResponseBody.responseCode == 1) {
                    // session.user is the copy that loadUserData reads, so it is stored before
                    // that call.
                    session.user = userResponseBody.data!!
                    loadUserData()
                }
            })

        homeViewModel.bannerListLiveData.observe(
            this,
            { listResponseBody ->
                hideLoader()
                if (listResponseBody.responseCode == 1 && listResponseBody.data != null) {
                    // Appends rather than replaces, so each banner response adds to the items the
                    // adapter already holds.
                    offersAdapter.offersList.addAll(listResponseBody.data!!)
                    offersAdapter.notifyDataSetChanged()

                }
            })

        homeViewModel.rideDetailLiveData.observe(
            this,
            { rideDetail ->
                if (rideDetail.responseCode == 1) {
                    // A pending ride navigates at once. Completed and all other statuses are
                    // recorded here and acted on by the address observer once a country is known.
                    if (rideDetail.data!!.status == Constant.RideStatus.PENDING) {
                        navigator.load(FindingRideFragment::class.java).setBundle(Bundle().apply {
                            putString("ride_id", rideDetail.data?.id.toString())
                        }).replace(true)
                    } else if (rideDetail.data!!.status == Constant.RideStatus.COMPLETED) {
                        isRideReceiptFragment = true
                        rideId = rideDetail.data?.id.toString()
                    } else {
                        isRideFragment = true
                        rideId = rideDetail.data?.id.toString()
                    }
                    // Setting the same object again still notifies observers, because LiveData
                    // does not compare the new value with the old one.
                    homeViewModel.addressLiveData.value?.let { homeViewModel.addressLiveData.value = it }

                }
            })


        homeViewModel.notificationCountLiveData.observe(
            this,
            { integerResponseBody ->
                if (integerResponseBody.responseCode == 1) {
                    // Example: a count of 0 hides the badge, 5 shows "5" and 150 shows "99+"; a
                    // failed response hides the badge.
                    if (integerResponseBody.data != null && integerResponseBody.data!! == 0) {
                        requireView().findViewById<View>(R.id.textViewNotificationCount).hideView()
                    } else {
                        requireView().findViewById<View>(R.id.textViewNotificationCount).showView()
                        requireView().findViewById<AppCompatTextView>(R.id.textViewNotificationCount).text =
                            if ((integerResponseBody.data
                                    ?: 0) > 99
                            ) "99+" else integerResponseBody.data.toString()
                    }
                } else {
                    requireView().findViewById<View>(R.id.textViewNotificationCount).hideView()

                }
            })


    }


}
