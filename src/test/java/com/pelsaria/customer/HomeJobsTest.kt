package com.pelsaria.customer

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.pelsaria.customer.data.pojo.PlaceRide
import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.services.FirebaseService
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.fragment.ContactUsFragment
import com.pelsaria.customer.ui.activities.home.fragment.NotificationFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferListFragment
import com.pelsaria.customer.ui.activities.home.fragment.SettingFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.FindingRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectCarServiceFragment
import com.pelsaria.standin.Rides
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The home dashboard and what hangs off it: offers, notifications, push, settings pages, contact us, rate/share. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    private val server get() = AppDriver.server
    private val app get() = RuntimeEnvironment.getApplication()
    private var savedStep = 0L

    @Before
    fun phoneIsInThimphu() {
        // Robolectric never destroys an earlier test's screens, so material's process-wide SnackbarManager can keep
        // that test's snackbar as current and queue this test's behind it (until GC clears its weak reference): a fresh one
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        savedStep = Rides.stepMillis
        Rides.stepMillis = 0
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun restoreDriver() {
        AppDriver.closeAll() // the ride screens' polling timers (real time) would go on asking, and showing answers, in later tests
        Rides.stepMillis = savedStep
        synchronized(server.store) { server.store.drivers.forEach { it.busyRideId = null } } // no driver stays busy with a test's ride
    }

    private fun moveTo(lat: Double, lng: Double) {
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager).simulateLocation(Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 5f
        })
    }

    private fun page(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(if (activity is HomeActivityNew) R.id.placeHolder else R.id.fragmentContainer)

    private fun text(activity: FragmentActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun rows(activity: FragmentActivity, id: Int) = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun tapRow(activity: FragmentActivity, id: Int, position: Int) {
        val list = activity.findViewById<RecyclerView>(id)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun loaded(activity: FragmentActivity): String? = activity.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl }

    private fun title(activity: FragmentActivity) = (activity as AppCompatActivity).supportActionBar?.title?.toString()

    /** Starts [intent]'s activity as the system would and runs the looper until its first page is shown. */
    private fun show(intent: Intent): FragmentActivity =
        AppDriver.start(intent).also { activity -> assertTrue(AppDriver.idleUntil { page(activity) != null }) }

    private fun open(host: Class<out FragmentActivity>, first: Class<out Fragment>? = null): FragmentActivity {
        AppDriver.server
        return show(Intent(app, host).apply { first?.let { putExtra("first_page", it) } })
    }

    private fun follow(from: FragmentActivity) = show(shadowOf(from).nextStartedActivity!!)

    private fun settings(): FragmentActivity = open(IsolatedActivity::class.java, SettingFragment::class.java)

    private fun userOf(mobile: String) = synchronized(server.store) { server.store.users.first { it.mobile == mobile } }

    /** The dashboard shows the user, the wallet balance and the offers; the Taxi tile opens the taxi booking. */
    @Test
    fun homeShowsBalanceAndOffersAndOpensTaxiBooking() {
        AppDriver.signIn("17220001", firstName = "Karma")
        synchronized(server.store) { userOf("17220001").wallet = 250.0 }

        val home = open(HomeActivityNew::class.java)
        assertTrue(page(home) is HomeFragment)
        assertTrue(AppDriver.idleUntil { rows(home, R.id.recyclerViewOffers) == 3 && text(home, R.id.textViewAmount) == "250.0" })
        assertEquals("Karma Choden", text(home, R.id.textViewUserName))
        assertEquals("Nu. ", text(home, R.id.textViewNu))
        assertTrue(AppDriver.idleUntil { text(home, R.id.textViewNotificationCount) == "1" })
        assertEquals(3, rows(home, R.id.recyclerViewVehicle))

        tapRow(home, R.id.recyclerViewVehicle, 0)
        val taxi = shadowOf(home).nextStartedActivity
        assertEquals(IsolatedActivity::class.java.name, taxi.component!!.className)
        assertEquals(SelectCarServiceFragment::class.java, taxi.getSerializableExtra("first_page"))
    }

    /** A ride already under way is reopened from the dashboard once the phone's position is resolved. */
    @Test
    fun leavingTheDashboardStopsItsLocationUpdates() {
        AppDriver.signIn("17220019")
        val home = open(HomeActivityNew::class.java)
        assertTrue(page(home) is HomeFragment)
        val platform = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
        assertTrue(platform.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).isNotEmpty())

        AppDriver.closeAll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(platform.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun homeResumesTheRideInProgress() {
        val ride = acceptedRideFor("17220002")

        val home = open(HomeActivityNew::class.java)
        assertTrue(AppDriver.idleUntil { text(home, R.id.textViewNotificationCount) == "2" })
        moveTo(27.4741, 89.6402)

        assertTrue(AppDriver.idleUntil { page(home) is RideFragment })
        val shown = page(home)
        assertEquals(ride.id.toString(), shown!!.requireArguments().getString("ride_id"))
    }

    /** The ride under way is reopened also when the position's address comes before the ride's status. */
    @Test
    fun homeResumesTheRideInProgressWhenTheAddressComesFirst() {
        val ride = acceptedRideFor("17220018")
        val session = Injector.INSTANCE.applicationComponent.providerSession()

        // each backend answer first passes the stand-in's own lock (its failure plan): held, they wait while Google answers
        val home = synchronized(server) {
            open(HomeActivityNew::class.java).also {
                moveTo(27.4741, 89.6402)
                assertTrue("country from the address", AppDriver.idleUntil { session.countryCode == "BT" })
            }
        }

        assertTrue(AppDriver.idleUntil { page(home) is RideFragment })
        assertEquals(ride.id.toString(), page(home)!!.requireArguments().getString("ride_id"))
    }

    /** "View all" on the dashboard lists the offers; a tapped offer opens its link in the browser. */
    @Test
    fun viewAllListsOffersAndOpensTheTappedOne() {
        AppDriver.signIn("17220003")
        val home = open(HomeActivityNew::class.java)

        home.findViewById<View>(R.id.textViewViewAll).performClick()
        val offers = follow(home)
        assertTrue(page(offers) is OfferListFragment)
        assertTrue(AppDriver.idleUntil { rows(offers, R.id.recyclerViewOffersList) == 3 })

        tapRow(offers, R.id.recyclerViewOffersList, 0)
        val browser = shadowOf(offers).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://www.pelsaria.example/offers/ride", browser.dataString)
    }

    /** The bell opens the notifications, newest first. */
    @Test
    fun bellListsTheNotifications() {
        val user = AppDriver.signIn("17220004")
        synchronized(server.store) { server.store.notify(user.id!!, "Your driver has arrived", "RideArrived", 7) }
        val home = open(HomeActivityNew::class.java)
        assertTrue(AppDriver.idleUntil { text(home, R.id.textViewNotificationCount) == "2" })

        home.findViewById<View>(R.id.imageButtonNotification).performClick()
        val list = follow(home)
        assertTrue(page(list) is NotificationFragment)
        assertTrue(AppDriver.idleUntil { rows(list, R.id.recyclerViewNotificationList) == 2 })
        assertEquals("Notifications", title(list))
        val shown = AppDriver.screenText(list.findViewById(R.id.recyclerViewNotificationList))
        val arrived = shown.indexOfFirst { it.endsWith("Your driver has arrived") }
        val welcome = shown.indexOfFirst { it.endsWith("Welcome, Sonam!") }
        assertTrue(shown.toString(), arrived >= 0 && welcome > arrived)
    }

    /** A "driver accepted" push posts a notification whose tap opens the ride screen for that ride, the latest push's when an earlier one was not tapped. */
    @Test
    fun rideAcceptedPushOpensTheRide() {
        AppDriver.signIn("17220005")
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("message" to """{"tag":"RequestAccepted","action_id":4242,"message":"Pema accepted your ride request"}""")))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("Pema accepted your ride request", notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        service.onMessageReceived(RemoteMessage(mapOf("message" to """{"tag":"RequestAccepted","action_id":4243,"message":"Tashi accepted your ride request"}""")))

        val posted = notifications.getNotification(1)
        assertEquals("Tashi accepted your ride request", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(posted.contentIntent).savedIntent
        val home = show(tap)

        val shown = page(home)
        assertTrue("was $shown", shown is RideFragment)
        assertEquals("4243", shown!!.requireArguments().getString("ride_id"))
    }

    /** Settings > Contact us sends the message to support and returns to Settings. */
    @Test
    fun contactUsSendsTheMessage() {
        AppDriver.signIn("17220006")
        val activity = settings()
        activity.findViewById<View>(R.id.textViewContactUsLabel).performClick()
        assertTrue(AppDriver.idleUntil { page(activity) is ContactUsFragment })
        assertEquals("17220006@customers.invalid", text(activity, R.id.editTextEmail))

        activity.findViewById<EditText>(R.id.editTextSubject).setText("Lost umbrella")
        activity.findViewById<EditText>(R.id.editTextMessage).setText("I left it in the taxi this morning")
        activity.findViewById<View>(R.id.buttonAdd).performClick()

        assertTrue(AppDriver.idleUntil { page(activity) is SettingFragment })
        val sent = synchronized(server.store) { server.store.contacts.last { it["user_id"] == userOf("17220006").id } }
        assertEquals("Lost umbrella", sent["subject"])
        assertEquals("I left it in the taxi this morning", sent["message"])
        assertEquals("17220006@customers.invalid", sent["email"])
    }

    /** Settings opens Terms & Conditions, Privacy Policy and Help as web pages under their titles. */
    @Test
    fun settingsOpenTheInformationPages() {
        AppDriver.signIn("17220007")
        val activity = settings()
        for ((label, title, url) in listOf(
            Triple(R.id.textViewTermsLabel, "Terms and Conditions", "customer_terms_condition"),
            Triple(R.id.textViewPrivacyPolicyLabel, "Privacy Policy", "customer_privacy_policy"),
            Triple(R.id.textViewHelpLabel, "Help & FAQ", "customer_faq")
        )) {
            activity.findViewById<View>(label).performClick()
            assertTrue(AppDriver.idleUntil { page(activity) is CMSPageFragment && loaded(activity).orEmpty().endsWith(url) })
            assertEquals(title, title(activity))
            activity.onBackPressed()
            assertTrue(AppDriver.idleUntil { page(activity) is SettingFragment })
        }
    }

    /** Rate app and "Ride with" open store pages; Share app offers the share sheet with the install link. */
    @Test
    fun settingsRateShareAndDriverApp() {
        AppDriver.signIn("17220008")
        val activity = settings()

        activity.findViewById<View>(R.id.textViewRateAppLabel).performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)

        activity.findViewById<View>(R.id.textViewShareApp).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://app-share.example"))

        activity.findViewById<View>(R.id.textViewRideWithPelsaRia).performClick()
        assertEquals("market://details?id=com.pelsaria.driver", shadowOf(activity).nextStartedActivity.dataString)
    }

    // ---- rules and error paths the jobs rest on ----

    private fun shows(activity: FragmentActivity, message: String) =
        AppDriver.idleUntil { AppDriver.screenText(activity.window.decorView).any { it.endsWith(": $message") } }

    /** [mobile] signed in, with a ride that a driver has accepted. */
    private fun acceptedRideFor(mobile: String): com.pelsaria.standin.Ride {
        AppDriver.signIn(mobile)
        val ride = placeRideFor(mobile)
        synchronized(server.store) { Rides(server.store).step(ride) }
        assertEquals("Accepted", ride.status)
        return ride
    }

    private fun placeRideFor(mobile: String): com.pelsaria.standin.Ride {
        val placed = Injector.INSTANCE.applicationComponent.provideUserRepository().placeRide(PlaceRide().apply {
            rideType = "Now"; vehicleId = "1"; paymentType = "Cash"
            pickupLatitude = "27.4728"; pickupLongitude = "89.639"; pickupAddress = "Clock Tower Square"
            dropoffLatitude = "27.4437"; dropoffLongitude = "89.6454"; dropoffAddress = "Buddha Dordenma"
        }).blockingGet().responseBody!!
        assertEquals(placed.message, 1, placed.responseCode)
        return synchronized(server.store) { server.store.rides.last { it.userId == userOf(mobile).id } }
    }

    /** Contact us: the form is checked field by field before anything is sent. */
    @Test
    fun contactUsChecksSubjectAndEmailBeforeSending() {
        AppDriver.signIn("17220011")
        val activity = open(IsolatedActivity::class.java, ContactUsFragment::class.java)
        activity.findViewById<EditText>(R.id.editTextMessage).setText("Hello")

        activity.findViewById<View>(R.id.buttonAdd).performClick()
        assertTrue(shows(activity, "Please enter the subject."))

        activity.findViewById<EditText>(R.id.editTextSubject).setText("Refund")
        activity.findViewById<EditText>(R.id.editTextEmail).setText("sonam@")
        activity.findViewById<View>(R.id.buttonAdd).performClick()
        assertTrue(shows(activity, "Please enter a valid email address."))

        assertTrue(page(activity) is ContactUsFragment)
        synchronized(server.store) { assertTrue(server.store.contacts.none { it["user_id"] == userOf("17220011").id }) }
    }

    /** Contact us: a server failure is reported and the typed message stays on screen. */
    @Test
    fun contactUsKeepsTheFormWhenTheServerFails() {
        AppDriver.signIn("17220012")
        val activity = open(IsolatedActivity::class.java, ContactUsFragment::class.java)
        activity.findViewById<EditText>(R.id.editTextSubject).setText("Refund")
        activity.findViewById<EditText>(R.id.editTextMessage).setText("Charged twice")
        server.failNext("customer/contact_us", 503)

        activity.findViewById<View>(R.id.buttonAdd).performClick()

        assertTrue(shows(activity, "Unknown server error"))
        assertTrue(page(activity) is ContactUsFragment)
        assertEquals("Charged twice", text(activity, R.id.editTextMessage))
    }

    /** Push: a "no driver found" tag opens the dashboard with the pushed message in a popup. */
    @Test
    fun noDriverPushShowsHomeWithTheMessage() {
        AppDriver.signIn("17220013")
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("message" to """{"tag":"NoDriverFound","action_id":77,"message":"No driver accepted your ride request"}""")))
        val tap = shadowOf((app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.single().notification.contentIntent).savedIntent

        val home = show(tap)

        assertTrue(page(home) is HomeFragment)
        val popup = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertTrue(popup.isShowing)
        assertEquals("No driver accepted your ride request", popup.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** Dashboard: once the position resolves to a country other than Bhutan, the Bus tile goes. */
    @Test
    fun homeOutsideBhutanOffersNoBus() {
        AppDriver.signIn("17220014")
        val home = open(HomeActivityNew::class.java)
        assertEquals(3, rows(home, R.id.recyclerViewVehicle))

        moveTo(40.758, -73.9855)

        assertTrue(AppDriver.idleUntil { rows(home, R.id.recyclerViewVehicle) == 2 })
        val tiles = AppDriver.screenText(home.findViewById(R.id.recyclerViewVehicle)).map { it.substringAfter(": ") }
        assertEquals(listOf("Taxi", "Event"), tiles)
    }

    /** Dashboard: a ride still looking for a driver reopens at once, without waiting for the position. */
    @Test
    fun homeReopensASearchingRideWithoutWaitingForLocation() {
        AppDriver.signIn("17220015")
        val ride = placeRideFor("17220015")
        // FindingRideFragment pulses forever (an AnimationSet of infinitely repeating children): Robolectric's
        // self-advancing frames would run that without end, so here frames only come as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        try {
            val home = open(HomeActivityNew::class.java)

            assertTrue(idleFramesUntil { page(home) is FindingRideFragment })
            assertEquals(ride.id.toString(), page(home)!!.requireArguments().getString("ride_id"))
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    /** AppDriver.idleUntil, but moving the clock on one frame (16 ms) a turn. */
    private fun idleFramesUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Notifications: an empty list shows the server's message instead. */
    @Test
    fun noNotificationsShowsTheServerMessage() {
        val user = AppDriver.signIn("17220016")
        synchronized(server.store) { server.store.notices.removeAll { it.userId == user.id } }

        val list = open(IsolatedActivity::class.java, NotificationFragment::class.java)

        assertTrue(AppDriver.idleUntil { list.findViewById<View>(R.id.textViewEmptyList).isShown })
        assertEquals("No notifications", text(list, R.id.textViewEmptyList))
        assertEquals(0, rows(list, R.id.recyclerViewNotificationList))
    }

    /** Offers: an offer whose link is "#" opens nothing. */
    @Test
    fun offerWithoutLinkOpensNothing() {
        AppDriver.signIn("17220017")
        val offers = open(IsolatedActivity::class.java, OfferListFragment::class.java)
        assertTrue(AppDriver.idleUntil { rows(offers, R.id.recyclerViewOffersList) == 3 })

        tapRow(offers, R.id.recyclerViewOffersList, 2)

        assertEquals(null, shadowOf(offers).nextStartedActivity)
    }
}
