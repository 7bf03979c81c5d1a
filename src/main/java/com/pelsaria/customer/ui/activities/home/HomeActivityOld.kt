/*
 * Hosts the customer home screen: a toolbar, a side navigation drawer and a fragment container,
 * where the first fragment comes from a push tag, a "first_page" extra or the default home
 * fragment. onCreate chooses that first fragment, wires the drawer menu and subscribes to a shared
 * refresh subject that calls loadData, which onResume also calls. An observer on the view model's
 * anyLiveData logs the user out but keeps the stored location. An optional ten-minute countdown
 * publishes "MM : SS " text through updateTiming and opens HomeActivityNew when it ends; onDestroy
 * disposes the subscription and cancels the timer.
 */
package com.pelsaria.customer.ui.activities.home

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.activities.home.fragment.MyRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.NotificationFragment
import com.pelsaria.customer.ui.activities.home.fragment.ProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.SavedLocationFragment
import com.pelsaria.customer.ui.activities.home.fragment.SettingFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RideFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.HasToolbar
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.Druck
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.OnPopupListener
import com.google.android.material.navigation.NavigationView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements HasToolbar so hosted fragments can show, title, colour and elevate the shared action
 * bar and open the drawer.
 */
@SuppressLint("LogNotTimber")
class HomeActivityOld : BaseActivity(), HasToolbar {

    /**
     * Set once in setToolbar; the `!!` there throws if no action bar was installed.
     */
    private lateinit var mSupportActionBar: ActionBar
    @Inject
    lateinit var session: Session
    /**
     * Lazy, so the ViewModel is only resolved on first use in registerObservers, after inject has
     * supplied the activity's dependencies.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }
    /**
     * Null when no countdown is active; startTimer only builds a new timer while this is null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Captured in onSubscribe so onDestroy can end the refresh subscription.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Receives "MM : SS " strings from the timer's onTick via postValue, which may be called from
     * any thread.
     */
    var updateTiming: MutableLiveData<String> = MutableLiveData()

    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    /**
     * A push arriving while this activity already exists is routed the same way as one that
     * launched it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigateViaPush(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Druck.e("onCreate", intent.toString())
        //holds toolbar
        setToolbar(findViewById(R.id.toolbar))

        // A push tag takes precedence over a "first_page" extra; with neither, HomeFragment is
        // shown.
        if (intent != null && intent.hasExtra(Constant.PUSH_TAG)) {
            navigateViaPush(intent)
        } else {
            //at first load the fragment we want
            @Suppress("UNCHECKED_CAST")
            val firstPage = intent.getSerializableExtra("first_page") as? Class<out Fragment>
            if (firstPage != null) {
                // Forwards every extra of the launching intent to the chosen fragment as its
                // arguments.
                intent.extras?.let {
                    this.load(firstPage)
                            .setBundle(it)
                            .add(false)
                }
            } else {
                this.load(HomeFragment::class.java).add(false)
            }
        }
        setListener()
        registerObservers()
        // The drawer starts locked closed, so it cannot be opened by swiping; openDrawer opens it
        // programmatically.
        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Each value emitted on the refresh subject reloads the drawer header; errors and
        // completion are ignored.
        AppUtil.refreshSubject.subscribe(object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {
                refreshDisposable = d
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

            override fun onNext(t: Int) {
                loadData()
            }
        })
    }

    private fun navigateViaPush(intent: Intent) {
        // Ride lifecycle tags open RideFragment for the given "ride_id"; the other three tags
        // return to HomeFragment and show the push message, or "Admin message" if none was sent.
        // Any other tag leaves the screen unchanged, because there is no else branch.
        when (intent.getStringExtra(Constant.PUSH_TAG)) {
            "RideStarted", "RideStartOfferRide", "RequestAccepted", "RideArrived", "RideCompleted" -> load(RideFragment::class.java)
                    .setBundle(Bundle().apply { putString("ride_id", intent.getStringExtra("ride_id")) })
                    .clearHistory(null)
                    .add(false)

            "NoDriverFound", "admin_send_customer_notification", "RideCenceled" -> {
                this.load(HomeFragment::class.java).clearHistory(null).add(false)
                AppUtil.showPopup(intent.getStringExtra(Constant.PUSH_MESSAGE)
                        ?: "Admin message", object : OnPopupListener {
                    override fun onOk() {

                    }
                }, this@HomeActivityOld)
            }
        }
    }

    private fun registerObservers() {
        // Any emission, whatever its payload, clears the session and restarts at the login screen
        // with all activities finished.
        homeViewModel.anyLiveData.observe(this, { responseBody ->
            val userLatitude = session.userLatitude
            val userLongitude = session.userLongitude
            session.clearSession()
            loadActivity(AuthenticationActivity::class.java, LoginFragment::class.java)
                    .byFinishingAll()
                    .start()
            session.userLatitude = userLatitude
            session.userLongitude = userLongitude
        })
    }

    fun startTimer() {
        // start() runs only when a new timer is created; calling this while a timer exists does
        // nothing. The timer lasts 600000 ms and ticks every 1000 ms.
        if (countDownTimer == null) countDownTimer = object : CountDownTimer(10 * 60 * 1000, 1000) {
            override fun onFinish() {
                loadActivity(HomeActivityNew::class.java)
                        .byFinishingAll()
                        .start()
            }

            override fun onTick(p0: Long) {
                // Example: p0 = 125000 gives 2 whole minutes, and 125 − 120 = 5 seconds, so "02 :
                // 05 " is posted.
                var s1 = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(p0))
                var s2 = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(p0) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(p0)))
                updateTiming.postValue(String.format("%s : %s ", s1, s2))
            }
        }.apply {
            start()
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
        updateApplication()
    }


    /**
     * Each drawer entry opens its fragment only when the base activity reports no current
     * fragment; otherwise only the drawer closes.
     */
    private fun setListener() {
        findViewById<NavigationView>(R.id.navigarionView).getHeaderView(0).findViewById<AppCompatImageButton>(R.id.imageButtonClose).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
        }

        findViewById<NavigationView>(R.id.navigarionView).getHeaderView(0).findViewById<AppCompatImageView>(R.id.imageViewHeaderUser).setOnClickListener {
            // Tapping the header avatar opens the profile, added to the back stack.
            if (this.currentFragment == null) {
                this.load(ProfileFragment::class.java).replace(true)
            }
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
        }

        findViewById<NavigationView>(R.id.navigarionView).setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.itemHome -> {
                    if (this.currentFragment == null) {
                        // Home clears the history and replaces without adding to the back stack,
                        // unlike the other entries, which pass true.
                        this.load(HomeFragment::class.java).clearHistory(null).replace(false)
                    }
                }

                R.id.itemMyRide -> {
                    if (this@HomeActivityOld.currentFragment == null) {
                        // Window.statusBarColor is set only on API 23 and above, turning the
                        // status bar white for these list screens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val window = window
                            window.statusBarColor = ContextCompat.getColor(this, R.color.colorAppWhite)
                        }
                        this@HomeActivityOld.load(MyRideFragment::class.java).replace(true)
                    }
                }
                R.id.itemNotification -> {
                    if (this@HomeActivityOld.currentFragment == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val window = window
                            window.statusBarColor = ContextCompat.getColor(this, R.color.colorAppWhite)
                        }
                        this@HomeActivityOld.load(NotificationFragment::class.java).replace(true)
                    }
                }
                R.id.itemSaveLocation -> {
                    if (this@HomeActivityOld.currentFragment == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val window = window
                            window.statusBarColor = ContextCompat.getColor(this, R.color.colorAppWhite)
                        }
                        this@HomeActivityOld.load(SavedLocationFragment::class.java).replace(true)
                    }
                }
                R.id.itemSettings -> {
                    if (this@HomeActivityOld.currentFragment == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val window = window
                            window.statusBarColor = ContextCompat.getColor(this, R.color.colorAppWhite)
                        }
                        this@HomeActivityOld.load(SettingFragment::class.java).replace(true)
                    }
                }
                R.id.itemShareApp -> {
                    // Any failure while building or starting the share chooser is caught and only
                    // printed.
                    try {
                        val sendIntent = Intent("android.intent.action.SEND")
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My ${getString(R.string.app_name)}")
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease install RideHub App\n\nhttps://ridelink.example")
                        startActivity(Intent.createChooser(sendIntent, "choose one"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            // Relocks the drawer after every selection; returning true marks the item as handled
            // and selected.
            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            true
        }
    }

    private fun loadData() {
        // Nothing is loaded while no user is signed in, so the header keeps its previous content.
        if (session.user != null) {
            // Glide loads the profile image with a circular crop and shows ic_user if loading
            // fails.
            GlideApp.with(applicationContext)
                    .load(session.user?.profileImage)
                    .circleCrop()
                    .error(R.drawable.ic_user)
                    .into(findViewById<NavigationView>(R.id.navigarionView).getHeaderView(0).findViewById<ImageView>(R.id.imageViewHeaderUser))

            findViewById<NavigationView>(R.id.navigarionView).getHeaderView(0).findViewById<AppCompatTextView>(R.id.textViewTitleUserName).text = session.user!!.firstName

            // Rebinds the same listener on each call, which replaces the previous one rather than
            // adding another.
            findViewById<AppCompatTextView>(R.id.textViewDriverWith).setOnClickListener {
                rideWithDruk()
            }
        }
    }

    private fun rideWithDruk() {
        // Tries the store app's market scheme first; NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK
        // open it as a separate document task that is not kept in history.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelsaria.driver"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Used when no app handles the market scheme, so a browser opens the store page
            // instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pelsaria.driver")))
        }
    }


    override fun findContentView(): Int {
        return R.layout.home_activity
    }

    /**
     * The base activity places fragments loaded through load() into this container.
     */
    override fun findFragmentPlaceHolder(): Int {
        return R.id.fragmentContainer
    }

    override fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        mSupportActionBar = supportActionBar!!
    }

    override fun showToolbar(isVisible: Boolean) {
        // The toolbar methods that use supportActionBar?.let do nothing when no action bar is set.
        supportActionBar?.let {
            if (isVisible) it.show() else it.hide()
        }
    }

    override fun setToolbarTitle(title: CharSequence) {
        supportActionBar?.let {
            it.title = title
        }
    }

    override fun setToolbarTitle(title: Int) {
        supportActionBar?.let {
            it.setTitle(title)
        }
    }

    override fun showBackButton(isVisible: Boolean) {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(isVisible)
        }
    }

    override fun setToolbarColor(color: Int) {
        supportActionBar?.let {
            it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@HomeActivityOld, color)))
        }
    }

    override fun setToolbarElevation(isVisible: Boolean) {
        supportActionBar?.let {
            // Elevation switches between 8 and 0, turning the shadow on or off.
            it.elevation = if (isVisible) 8F else 0F
        }
    }

    override fun openDrawer() {
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer and is consumed; only when the drawer is closed does
        // the base handling run.
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            return
        }
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // CountDownTimer.start() restarts from the full ten minutes, so an existing timer begins
        // again each time the activity returns to the foreground.
        countDownTimer?.apply { this.start() }
    }

    fun stopTimer() {
        countDownTimer?.apply {
            // Nulling the field after cancel lets the next startTimer build a fresh timer.
            this.cancel()
            countDownTimer = null
        }
    }

    override fun onDestroy() {
        // Disposes the refresh subscription and cancels the timer before super.onDestroy, so
        // neither calls back into this activity after it is gone.
        refreshDisposable?.dispose()
        refreshDisposable = null
        stopTimer()
        super.onDestroy()
    }
}
