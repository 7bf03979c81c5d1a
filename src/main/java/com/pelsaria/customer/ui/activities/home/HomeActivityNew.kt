/*
 * Hosts the customer home screen: one fragment container plus a three-tab bottom bar whose taps
 * swap fragments with cleared history and move an indicator view under the chosen tab. At creation
 * the first screen comes from, in priority order, a push tag, a serialized "first_page" class with
 * the intent extras, a receipt flag that opens the rides tab and launches a booking detail screen,
 * or the home fragment. Later intents go only through the push handler. The toolbar contract is
 * served by the support action bar, and any emission from the view model's live data logs the user
 * out while keeping the stored location.
 */
package com.pelsaria.customer.ui.activities.home

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.activities.home.fragment.MyRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.ProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.FutureBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RideFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.HasToolbar
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnPopupListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject

class HomeActivityNew : BaseActivity(), HasToolbar {

    private var mSupportActionBar: ActionBar? = null

    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    @Inject
    lateinit var session: Session

    /**
     * Lazy, so the view model is first obtained in registerObservers, using the factory available
     * after injection.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
                .get(HomeViewModel::class.java)
    }
    /**
     * List order matches the tab indices passed to manageTabIndicator: 0 home, 1 my ride, 2
     * profile; lazy because the views exist only after the content view is set.
     */
    private val listOfIndicator: ArrayList<View> by lazy {
        arrayListOf(
                findViewById<View>(R.id.viewHome),
                findViewById<View>(R.id.viewMyRide),
                findViewById<View>(R.id.viewProfile))
    }

    /**
     * An intent delivered to the running instance is checked only for push tags; first_page and
     * receipt extras are ignored here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigateViaPush(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObservers()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        // A push tag wins over every other extra.
        if (intent != null && intent.hasExtra(Constant.PUSH_TAG)) {
            navigateViaPush(intent)
        } else {
            (intent.getSerializableExtra("first_page") as? Class<*>)?.let {
                // The extras are present whenever first_page was read, so the fragment is added
                // with them, without clearing history.
                if (intent.extras?.getBoolean("hideMenu") == true) {
                    findViewById<BottomNavigationView>(R.id.navigationBottomView).visibility = View.GONE
                    findViewById<View>(R.id.viewHome).visibility = View.GONE
                }
                intent.extras?.let { bundle -> load(it).setBundle(bundle).add(false) }
            } ?: run {
                // The rides list is shown under tab 1, then the booking detail opens in a separate
                // activity on top, receiving the booking id and cancel flag as strings.
                if (intent.getBooleanExtra("is_from_receipt", false)) {
                    if (currentFragment is MyRideFragment)
                        Unit
                    else
                        load(MyRideFragment::class.java).clearHistory().replace(false)
                    manageTabIndicator(1)
                    loadActivity(IsolatedActivity::class.java, FutureBusBookingDetailFragment::class.java).addBundle(bundleOf(
                            "booking_id" to intent.getStringExtra("booking_id"),
                            "isCancelable" to intent.getStringExtra("isCancelable"),
                            "is_from_receipt" to true)).start()
                } else
                    load(HomeFragment::class.java).clearHistory().replace(false)
            }
        }

        // An already-shown tab is not reloaded, but its indicator is still set; true marks the
        // item selected, and any other id returns false so the selection is refused.
        findViewById<BottomNavigationView>(R.id.navigationBottomView).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home -> {
                    if (currentFragment is HomeFragment)
                        Unit
                    else
                        load(HomeFragment::class.java).clearHistory().replace(false)
                    manageTabIndicator(0)
                    true
                }
                R.id.menu_my_ride -> {
                    Log.e("STATUS", currentFragment.toString())
                    if (currentFragment is MyRideFragment)
                        Unit
                    else
                        load(MyRideFragment::class.java).clearHistory().replace(false)
                    manageTabIndicator(1)
                    true
                }
                R.id.menu_profile -> {
                    if (currentFragment is ProfileFragment)
                        Unit
                    else
                        load(ProfileFragment::class.java).clearHistory().replace(false)
                    manageTabIndicator(2)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Ride-status tags open the ride screen for the given ride_id; no-driver, admin and cancel
     * tags reset to home and show the pushed message, or "Admin message" when none is sent. A
     * missing or unknown tag changes nothing.
     */
    private fun navigateViaPush(intent: Intent) {
        when (intent.getStringExtra(Constant.PUSH_TAG)) {
            "RideStarted", "RideStartOfferRide", "RequestAccepted", "RideArrived", "RideCompleted" -> {
                load(RideFragment::class.java).setBundle(Bundle().apply { putString("ride_id", intent.getStringExtra("ride_id")) }).clearHistory().add(false)
            }
            "NoDriverFound", "admin_send_customer_notification", "RideCenceled" -> {
                load(HomeFragment::class.java).clearHistory().add(false)
                AppUtil.showPopup(intent.getStringExtra(Constant.PUSH_MESSAGE)
                        ?: "Admin message", object : OnPopupListener {
                    // Dismissing the popup needs no further action.
                    override fun onOk() {
                    }
                }, this)
            }
            else -> {
                //push not handled here
            }
        }

    }

    override fun onResume() {
        super.onResume()
        updateApplication()
    }

    override fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // The non-null assertion throws if no action bar exists after the toolbar is set.
        mSupportActionBar = supportActionBar!!
    }

    override fun showToolbar(b: Boolean) {
        supportActionBar?.run {
            if (b) show() else hide()
        }
    }

    override fun setToolbarTitle(title: CharSequence) {
        supportActionBar?.setTitle(title)
    }

    override fun setToolbarTitle(title: Int) {
        supportActionBar?.setTitle(title)
    }

    override fun showBackButton(b: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(b)
    }

    override fun setToolbarColor(color: Int) {
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, color)))
    }

    override fun setToolbarElevation(isVisible: Boolean) {
        // Elevation is 8 pixels when shown, 0 to flatten the bar.
        supportActionBar?.elevation = if (isVisible) 8F else 0F
    }

    override fun openDrawer() {}

    private fun registerObservers() {
        // The emitted value is ignored; location is read before clearSession and written back
        // after, so it survives logout while the login screen replaces every open activity.
        homeViewModel.anyLiveData.observe(this, { responseBody ->
            val lat = session.userLatitude
            val lon = session.userLongitude
            session.clearSession()
            loadActivity(AuthenticationActivity::class.java, LoginFragment::class.java).byFinishingAll().start()
            session.userLatitude = lat
            session.userLongitude = lon
        })
    }

    private fun manageTabIndicator(type: Int) {
        // For type 1, viewMyRide becomes visible and the other two turn INVISIBLE, keeping their
        // layout space.
        listOfIndicator.forEachIndexed { index, view ->
            view.visibility = if (index == type) View.VISIBLE else View.INVISIBLE
        }

    }

    override fun findContentView(): Int = R.layout.home_activity_new

    override fun findFragmentPlaceHolder(): Int = R.id.placeHolder
}
