/*
 * Exercises the customer app's taxi screens under Robolectric against an in-process server whose
 * store the tests read and change directly, covering booking, scheduling, waiting, cancelling,
 * paying and rating. A test signs a user in through AppDriver, starts a screen with launch or next
 * (both go through start, which records the controller in started), clicks views, then polls with
 * until, which idles the main looper a frame a turn while network answers come in on other
 * threads. Rides are found with lastRide and move only when a test calls Rides.step, since setup
 * sets the step time to zero. Reads and writes of store are wrapped in synchronized(store). Setup
 * and teardown save and put back the global switches, and leave frees drivers that open rides
 * would keep busy.
 */
package com.pelsaria.customer

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.pelsaria.customer.data.pojo.PlaceRide
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.fragment.car.SearchLocationFragment
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.car.ChooseCarTypeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.FindingRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RateDriverFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RideReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.ScheduleRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectCarServiceFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.WorldCarLineFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.standin.Ride
import com.pelsaria.standin.Rides
import com.pelsaria.standin.StandInServer
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Calendar

/** Taxi jobs: book now, schedule for later, wait/track/call/cancel, pay and rate. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // a phone's height: on the default 470dp the suggestion list gets no room
class TaxiJobsTest {

    /**
     * A getter, so each use reads whatever server AppDriver holds at that moment; the tests lock
     * on the store it returns before touching rides or users.
     */
    private val store get() = AppDriver.server.store
    /**
     * Rides.stepMillis as it was before the test, put back in restore because the field is set on
     * the class and so is seen by every later test.
     */
    private var savedStep = 0L
    /**
     * Every controller start has built, in build order; restore tears them down newest first.
     */
    private val started = mutableListOf<ActivityController<out Activity>>()

    /**
     * Runs before each test: pauses the ride simulation and frame callbacks, sets the country, and
     * gives the app location access and a GPS fix at CLOCK_TOWER, which the pickup field and the
     * picker map are expected to show.
     */
    @Before
    fun standAtTheClockTower() {
        savedStep = Rides.stepMillis
        Rides.stepMillis = 0 // the simulated driver moves only when a test steps the ride
        // FindingRideFragment pulses forever (an AnimationSet of repeating children): frames run only as [until] moves the clock
        ShadowChoreographer.setPaused(true)
        DrukCustomer.currentCountry = "Bhutan" // set by the dashboard's reverse geocoding; suggestions and fares follow it
        // Both location permissions are granted and the GPS provider is enabled, so the app's
        // location lookup has a provider to read the fix below from.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val platform = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(platform).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        @Suppress("DEPRECATION")
        shadowOf(platform).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, Location("gps").apply {
            latitude = CLOCK_TOWER.latitude; longitude = CLOCK_TOWER.longitude; time = System.currentTimeMillis()
        })
    }

    /**
     * Runs after each test, also after a failed one, and undoes setup's global changes in reverse.
     */
    @After
    fun restore() {
        // The ride screens poll from their own timers: destroyed screens stop observing, so no answer moves a later test's screen
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Clears the card flag that paidCardPageConfirmsTheRide turns on, so a later card page
        // does not see it.
        StandInServer.cardPaymentsPaid = false
        // Unpaused last among the looper changes, after the screens whose animations depend on it
        // are destroyed.
        ShadowChoreographer.setPaused(false)
        Rides.stepMillis = savedStep
    }

    /** Pickup from GPS, destination typed and picked from the suggestions, first car type, Book. */
    @Test
    fun booksATaxiNowToATypedDestination() {
        // Each test signs in a different number, so lastRide can tell its rides apart from other
        // tests' by user id.
        val user = AppDriver.signIn("17330001")
        val select = launch(IsolatedActivity::class.java, SelectCarServiceFragment::class.java)
        val from = select.findViewById<EditText>(R.id.editTextFromAddress)
        // until polls up to 30 s; the pickup field fills only after the app turns setup's GPS fix
        // into an address.
        assertTrue("pickup from GPS", until { from.text.contains("Clock Tower Square") })

        val to = select.findViewById<EditText>(R.id.editTextToAddress)
        // The destination field must gain focus before text is typed into it; the wait makes sure
        // the click took effect first.
        to.performClick()
        assertTrue("search enabled", until { to.hasFocus() })
        to.setText("Buddha")
        val suggestions = select.findViewById<RecyclerView>(R.id.recyclerViewSuggestions)
        // Suggestions come back from the server, so they appear only after some looper turns.
        assertTrue("suggestions", until { suggestions.childCount > 0 })
        suggestions.getChildAt(0).performClick()
        // Picking a suggestion starts the car-type screen as a new activity; Robolectric only
        // records that start, so next builds it.
        assertTrue("car types open", until { shadowOf(select).peekNextStartedActivity() != null })

        // next pops the recorded intent before starting it, so the same start is not built twice.
        val choose = next(select)
        assertTrue(page(choose) is ChooseCarTypeFragment)
        assertTrue("fare shown", until { text(choose, R.id.textViewEstimateFare).isNotBlank() })
        assertTrue(text(choose, R.id.textViewToAddress).startsWith("Buddha Dordenma"))
        choose.findViewById<View>(R.id.buttonDone).performClick()

        assertTrue("finding a driver", until { page(choose) is FindingRideFragment })
        // The booking must have made a ride whose id the finding screen received as ride_id.
        val ride = lastRide(user.id!!)
        assertEquals(ride.id.toString(), page(choose)!!.requireArguments().getString("ride_id"))
        assertEquals(listOf("Now", "Pending", "Hatchback"), listOf(ride.rideType, ride.status, ride.vehicle.carType))
        // The dropoff's second and third parts are its coordinates; they must lie nearest to the
        // chosen suggestion's place.
        assertEquals("Buddha Dordenma", store.nearestPlace(ride.dropoff.second, ride.dropoff.third)!!.name)
        // The ride is still Pending; leave frees it so it holds no driver for later tests.
        leave(ride)
    }

    /** From the fare estimate, "ride later", tomorrow at the picker's time, Schedule; home opens. */
    @Test
    fun schedulesATaxiForTomorrow() {
        val user = AppDriver.signIn("17330002")
        val choose = scheduleScreen()

        choose.findViewById<View>(R.id.imageViewSelectDate).performClick()
        // Sets the picker to tomorrow and confirms with its positive button, so the picker's
        // listener runs as for a tap.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        datePicker.updateDate(tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH], tomorrow[Calendar.DAY_OF_MONTH])
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { choose.findViewById<View>(R.id.textViewSelectDate).isShown })
        choose.findViewById<View>(R.id.imageViewSelectTime).performClick()
        // The time picker is a DialogFragment added to the page's child fragment manager; its view
        // exists only after a looper turn, so OK is clicked only once it does, keeping the
        // picker's preset time.
        assertTrue(until { timePicker(choose)?.view != null })
        timePicker(choose)!!.requireView().findViewById<View>(R.id.mdtp_ok).performClick()
        assertTrue(until { text(choose, R.id.textViewSelectTime).isNotBlank() })
        choose.findViewById<View>(R.id.buttonSubmit).performClick()

        assertTrue("home opens", until { opened(choose, HomeActivityNew::class.java) })
        val ride = lastRide(user.id!!)
        assertEquals(listOf("Later", "Pending"), listOf(ride.rideType, ride.status))
        // Milliseconds to hours: a rideAt 86,400,000 ms ahead gives 24.0; the window 23.0 to 24.1
        // accepts a preset time up to an hour before now or about six minutes after it.
        val hours = (ride.rideAt - System.currentTimeMillis()) / 3_600_000.0
        assertTrue("ride at $hours h from now", hours in 23.0..24.1)
        // Still Pending, so leave frees it for later tests.
        leave(ride)
    }

    /** The driver accepts; the ride screen names him, "Call" dials him, "Cancel" with a reason ends the ride. */
    @Test
    fun waitsForTheDriverCallsHimThenCancels() {
        val user = AppDriver.signIn("17330003")
        // Placed through the repository rather than the screens, so the test starts right at the
        // finding screen.
        val ride = placeSedanRide()
        val activity = launch(IsolatedActivity::class.java, FindingRideFragment::class.java, Bundle().apply { putString("ride_id", ride.id.toString()) })
        assertTrue(page(activity) is FindingRideFragment)

        synchronized(store) { Rides(store).step(ride) } // a driver accepts
        // Waits for both the page switch and a filled name, since the driver details arrive after
        // RideFragment appears.
        assertTrue("ride screen", until { page(activity) is RideFragment && text(activity, R.id.textViewDriverName).isNotBlank() })
        assertEquals(ride.driver!!.seed.firstName + " " + ride.driver!!.seed.lastName, text(activity, R.id.textViewDriverName))
        assertEquals(activity.getString(R.string.label_driver_arriving), text(activity, R.id.textViewRideStatus))

        activity.findViewById<View>(R.id.buttonCall).performClick()
        // nextStartedActivity pops the dial intent, so the later opened check for home looks at
        // the start that follows it.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+975" + ride.driver!!.seed.mobile, dial.data.toString())

        activity.findViewById<View>(R.id.buttonCancelRide).performClick()
        // The reason dialog shows after a looper turn, so the wait is on its first radio being
        // there.
        assertTrue(until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radioReasonOne) != null })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.radioReasonOne).performClick()
        dialog.findViewById<View>(R.id.buttonDone).performClick()

        assertTrue("home opens", until { opened(activity, HomeActivityNew::class.java) })
        // ride is an element of store.rides, so the server's change to it is seen here without
        // reloading.
        assertEquals("Canceled", ride.status)
        assertEquals("Driver is taking too long", ride.reason)
        // A cancel after acceptance puts the vehicle's cancellation charge on the user, the state
        // the late-cancellation booking test begins from.
        assertEquals(ride.vehicle.cancellationCharge, store.users.first { it.id == user.id }.pendingCancelCharge, 0.001)
    }

    /** A finished ride paid from the wallet, then the driver gets five stars. */
    @Test
    fun paysAFinishedRideFromTheWalletAndRatesTheDriver() {
        val user = AppDriver.signIn("17330004")
        val ride = completedSedanRide()
        // Topped up after completion and before the receipt opens, so the session user the receipt
        // reads already has the balance.
        topUpWallet(user.id!!, 1000.0)
        val activity = openReceipt(ride)
        // The receipt's total must contain the final amount at two decimals in the default locale,
        // e.g. 123.5 as "123.50".
        assertTrue(text(activity, R.id.textViewTotalCost).contains(String.format("%.2f", ride.finalAmount)))

        choosePayment(activity, R.id.textViewWallet)
        assertEquals("Wallet", text(activity, R.id.textViewPaymentType))
        activity.findViewById<View>(R.id.buttonSubmit).performClick()

        assertTrue("rate screen", until { page(activity) is RateDriverFragment })
        assertTrue(ride.paid)
        // The fare leaves the wallet: a final amount of 120.0 leaves 880.0.
        assertEquals(1000.0 - ride.finalAmount, store.users.first { it.id == user.id }.wallet, 0.001)
        activity.findViewById<View>(R.id.imageViewRateFive).performClick()
        activity.findViewById<EditText>(R.id.editTextComment).setText("Smooth drive")
        activity.findViewById<View>(R.id.buttonDone).performClick()

        assertTrue("home opens", until { opened(activity, HomeActivityNew::class.java) })
        assertEquals(5.0, ride.rating!!, 0.0)
        // The newest entry in the driver's ratings holds the typed comment as its third part.
        assertEquals("Smooth drive", ride.driver!!.ratings.last().third)
    }

    // ---- rules and error paths the jobs rest on ----

    /** After a late cancellation the next booking first shows the charge; accepting it books with the charge added. */
    @Test
    fun bookingAfterALateCancellationAsksToAcceptTheCharge() {
        val user = AppDriver.signIn("17330011")
        // Set straight on the stored user, the state a late cancellation leaves.
        synchronized(store) { store.users.first { it.id == user.id }.pendingCancelCharge = 40.0 }
        val choose = chooseCarType()
        assertTrue("fare shown", until { text(choose, R.id.textViewEstimateFare).isNotBlank() })
        choose.findViewById<View>(R.id.buttonDone).performClick()

        assertTrue("charge popup", until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonOk)?.isShown == true })
        // No ride exists yet: the charge popup comes before any booking is sent.
        assertTrue(synchronized(store) { store.rides.none { it.userId == user.id } })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOk).performClick()

        assertTrue("finding a driver", until { page(choose) is FindingRideFragment })
        val ride = lastRide(user.id!!)
        // The charge is added on top of the fare: an amount of 150.0 with 40.0 added gives a final
        // amount of 190.0.
        assertEquals(40.0, ride.cancelChargeAdded, 0.0)
        assertEquals(ride.amount + 40.0, ride.finalAmount, 0.001)
        leave(ride)
    }

    /** An expired promo code is refused with the server's reason; a valid one is booked with the ride. */
    @Test
    fun expiredPromoCodeIsRefusedAndAValidOneIsBooked() {
        val user = AppDriver.signIn("17330012")
        val choose = chooseCarType()
        assertTrue("fare shown", until { text(choose, R.id.textViewEstimateFare).isNotBlank() })

        enterPromo(choose, "EXPIRED5")
        assertTrue(until { shows(choose, "This promo code has expired") })
        // After a refused code the apply tick stays hidden.
        assertTrue(!choose.findViewById<View>(R.id.imageViewApply).isShown)
        enterPromo(choose, "WELCOME10")
        assertTrue("applied", until { choose.findViewById<View>(R.id.imageViewApply).isShown })
        choose.findViewById<View>(R.id.buttonDone).performClick()

        assertTrue("finding a driver", until { page(choose) is FindingRideFragment })
        val ride = lastRide(user.id!!)
        assertEquals("WELCOME10", ride.promo?.code)
        // WELCOME10 takes a tenth of the amount: 200.0 gives a discount of 20.0, with 0.01 allowed
        // for rounding.
        assertEquals(ride.amount * 0.1, ride.discount, 0.01)
        leave(ride)
    }

    /** The type picked on the payment screen comes back to the fare screen and is booked with the ride. */
    @Test
    fun paymentTypePickedOnThePaymentScreenIsBooked() {
        val user = AppDriver.signIn("17330020")
        val choose = chooseCarType()
        assertTrue("fare shown", until { text(choose, R.id.textViewEstimateFare).isNotBlank() })
        choose.findViewById<View>(R.id.textViewPayment).performClick()

        val payment = next(choose)
        assertTrue(until { page(payment) is SelectPaymentMethodFragment })
        payment.findViewById<View>(R.id.textViewCard).performClick()
        payment.findViewById<View>(R.id.buttonDone).performClick()
        // The payment screen returns its pick with a result and finishes itself.
        assertTrue(payment.isFinishing)
        // Robolectric does not deliver results between activities, so the fare screen's request
        // intent and the payment screen's result are handed over by hand.
        val started = shadowOf(choose).peekNextStartedActivityForResult()
        shadowOf(choose).receiveResult(started.intent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        assertTrue(until { text(choose, R.id.textViewPayment) == "Card" })
        choose.findViewById<View>(R.id.buttonDone).performClick()

        assertTrue("finding a driver", until { page(choose) is FindingRideFragment })
        val ride = lastRide(user.id!!)
        assertEquals("Card", ride.paymentType)
        leave(ride)
    }

    /** Schedule is refused until both a date and a time are picked, and a new date needs a new time. */
    @Test
    fun schedulingNeedsADateAndATime() {
        val user = AppDriver.signIn("17330013")
        val choose = scheduleScreen()

        // Submit with nothing picked: the date is asked for first.
        choose.findViewById<View>(R.id.buttonSubmit).performClick()
        assertTrue(until { shows(choose, "Please select a date.") })
        choose.findViewById<View>(R.id.imageViewSelectDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { choose.findViewById<View>(R.id.textViewSelectDate).isShown })
        choose.findViewById<View>(R.id.buttonSubmit).performClick()
        assertTrue(until { shows(choose, "Please select a time.") })

        // a time, then another date: the time picked for the first date no longer counts
        choose.findViewById<View>(R.id.imageViewSelectTime).performClick()
        assertTrue(until { timePicker(choose)?.view != null })
        timePicker(choose)!!.requireView().findViewById<View>(R.id.mdtp_ok).performClick()
        // Also waits for the earlier time message to go, so the next check for it can only pass on
        // a fresh one.
        assertTrue(until { text(choose, R.id.textViewSelectTime).isNotBlank() && !shows(choose, "Please select a time.") })
        choose.findViewById<View>(R.id.imageViewSelectDate).performClick()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        datePicker.updateDate(tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH], tomorrow[Calendar.DAY_OF_MONTH])
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A new date clears the time picked before it.
        assertTrue(until { text(choose, R.id.textViewSelectTime).isBlank() })
        choose.findViewById<View>(R.id.buttonSubmit).performClick()
        assertTrue(until { shows(choose, "Please select a time.") })

        // Runs the looper for about a second with nothing to wait for, so a booking sent by
        // mistake would have time to reach the store before the checks.
        until(1_000) { false }
        assertTrue(page(choose) is ScheduleRideFragment)
        assertTrue(synchronized(store) { store.rides.none { it.userId == user.id } })
    }

    /** When no driver takes the ride, the search screen gives up and opens home. */
    @Test
    fun noDriverAcceptingSendsTheRiderHome() {
        AppDriver.signIn("17330014")
        val ride = placeSedanRide(from = LatLng(27.5819, 89.8773)) // Punakha: no sedan within reach
        val activity = launch(IsolatedActivity::class.java, FindingRideFragment::class.java, Bundle().apply { putString("ride_id", ride.id.toString()) })
        // With no sedan in reach a single step marks the ride Not_accepted; the finding screen,
        // polling on its own timer, then opens home.
        synchronized(store) { Rides(store).step(ride) }
        assertEquals("Not_accepted", ride.status)

        assertTrue("home opens", until { opened(activity, HomeActivityNew::class.java) })
    }

    /** Cancelling while the app is still searching asks first, then cancels free of charge. */
    @Test
    fun cancellingTheSearchAsksFirstAndCostsNothing() {
        val user = AppDriver.signIn("17330015")
        val ride = placeSedanRide()
        val activity = launch(IsolatedActivity::class.java, FindingRideFragment::class.java, Bundle().apply { putString("ride_id", ride.id.toString()) })
        activity.findViewById<View>(R.id.buttonCancel).performClick()

        // The confirm question is an AppCompat AlertDialog; its text is searched in the dialog's
        // own window, not the activity's.
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(shows(confirm.window!!.decorView, "Are you sure you want to cancel this ride?"))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue("home opens", until { opened(activity, HomeActivityNew::class.java) })
        assertEquals("Canceled", ride.status)
        // Cancelling before a driver accepts leaves pendingCancelCharge at zero.
        assertEquals(0.0, store.users.first { it.id == user.id }.pendingCancelCharge, 0.0)
    }

    /** "Other reason" needs a typed comment; without one nothing is sent. */
    @Test
    fun otherReasonNeedsAComment() {
        AppDriver.signIn("17330016")
        val ride = placeSedanRide()
        // Stepped before launch, so the ride screen opens straight onto an accepted ride.
        synchronized(store) { Rides(store).step(ride) }
        val activity = launch(IsolatedActivity::class.java, RideFragment::class.java, Bundle().apply { putString("ride_id", ride.id.toString()) })
        assertTrue("ride shown", until { text(activity, R.id.textViewDriverName).isNotBlank() })

        activity.findViewById<View>(R.id.buttonCancelRide).performClick()
        assertTrue(until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radioReasonFour) != null })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.radioReasonFour).performClick()
        dialog.findViewById<View>(R.id.buttonDone).performClick()

        // The message shows in the reason dialog's own window, and the ride stays Accepted since
        // no cancel went out.
        assertTrue(until { shows(dialog.window!!.decorView, "Please enter the reason for cancelling.") })
        assertEquals("Accepted", ride.status)
        // The ride is still Accepted, so leave frees its driver.
        leave(ride)
    }

    /** The ride screen shows a ride whose details come before its map (ready only after the screen's first frame). */
    @Test
    fun rideScreenShowsDetailsThatComeBeforeTheMap() {
        AppDriver.signIn("17330022")
        val ride = placeSedanRide()
        // Accepted before launch, so the finding screen switches to the ride screen on its first
        // answer.
        synchronized(store) { Rides(store).step(ride) } // a driver has accepted
        val activity = launch(IsolatedActivity::class.java, FindingRideFragment::class.java, Bundle().apply { putString("ride_id", ride.id.toString()) })
        // a millisecond a turn: the ride screen comes in one frame, its map's callback waits behind the next (15 ms on)
        assertTrue("ride screen", until(frame = 1) { page(activity) is RideFragment })

        // the clock stands still, so the next frame and the map wait while the ride's details come in
        val details = ViewModelProvider(page(activity)!!)[HomeViewModel::class.java].rideDetailLiveData
        assertTrue("details in", AppDriver.idleUntil { details.value != null })
        assertTrue("ride shown", until { text(activity, R.id.textViewDriverName).isNotBlank() })
        assertEquals(activity.getString(R.string.label_driver_arriving), text(activity, R.id.textViewRideStatus))
        leave(ride)
    }

    /** The wallet must hold at least the fare; otherwise the receipt says so and nothing is paid. */
    @Test
    fun theCompassButtonBringsThePickerMapBackToWhereIStand() {
        AppDriver.signIn("17330024")
        val screen = launch(IsolatedActivity::class.java, SearchLocationFragment::class.java)
        var map: GoogleMap? = null
        // The callback stores the map once it is ready; until then map stays null, so the wait is
        // null-safe.
        screen.findViewById<MapView>(R.id.googleMapView).getMapAsync { map = it }
        assertTrue(until { map?.cameraPosition?.target == CLOCK_TOWER })
        // Moves the camera away from the GPS fix, so the compass has somewhere to bring it back
        // from.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(27.4437, 89.6454), 17f))

        screen.findViewById<View>(R.id.buttonCompass).performClick()
        // Checked right after the click with no looper turn, so the camera must move back at once.
        assertEquals(CLOCK_TOWER, map!!.cameraPosition.target)
    }

    /**
     * No top-up is made, so the wallet holds less than the fare; paying from it must be refused
     * and the receipt must stay open.
     */
    @Test
    fun walletShortOfTheFareIsRefused() {
        AppDriver.signIn("17330017")
        val ride = completedSedanRide()
        val activity = openReceipt(ride)
        choosePayment(activity, R.id.textViewWallet)
        activity.findViewById<View>(R.id.buttonSubmit).performClick()

        assertTrue(until { shows(activity, "Insufficient cash rewards") })
        assertTrue(page(activity) is RideReceiptFragment)
        // The refusal sends nothing, so the ride stays unpaid.
        assertTrue(!ride.paid)
    }

    /** A wallet holding exactly the fare pays the ride. */
    @Test
    fun walletHoldingExactlyTheFarePays() {
        val user = AppDriver.signIn("17330023")
        val ride = completedSedanRide()
        // Exactly the fare: 120.0 in, 120.0 paid, 0.0 left, so the rule is at least the fare, not
        // more than it.
        topUpWallet(user.id!!, ride.finalAmount)
        val activity = openReceipt(ride)
        choosePayment(activity, R.id.textViewWallet)
        activity.findViewById<View>(R.id.buttonSubmit).performClick()

        assertTrue("rate screen", until { page(activity) is RateDriverFragment })
        assertTrue(ride.paid)
        assertEquals(0.0, store.users.first { it.id == user.id }.wallet, 0.001)
    }

    /** A card page that ends on home/success confirms the ride and opens the rating screen. */
    @Test
    fun paidCardPageConfirmsTheRide() {
        AppDriver.signIn("17330021")
        val ride = completedSedanRide()
        val activity = openReceipt(ride)
        toCardPage(activity)

        // Set before finishCardPage, since that fetch follows the page to where it ends.
        StandInServer.cardPaymentsPaid = true
        finishCardPage(activity)

        assertTrue("rate screen", until { page(activity) is RateDriverFragment })
        // The rating screen gets the ride's driver id under user_id.
        assertEquals(ride.driver!!.seed.id.toString(), page(activity)!!.requireArguments().getString("user_id"))
        assertTrue(ride.paid)
        assertEquals("Card", ride.paymentType)
    }

    /** A card page that ends on home/fail leaves the ride unpaid and goes home. */
    @Test
    fun failedCardPaymentLeavesTheRideUnpaid() {
        AppDriver.signIn("17330018")
        val ride = completedSedanRide()
        val activity = openReceipt(ride)
        toCardPage(activity)

        // Set explicitly rather than relying on restore, so the failing ending does not depend on
        // test order.
        StandInServer.cardPaymentsPaid = false
        finishCardPage(activity)

        assertTrue("home opens", until { opened(activity, HomeActivityNew::class.java) })
        assertTrue(!ride.paid)
    }

    /** Submit on the rating screen needs at least one star. */
    @Test
    fun ratingNeedsAStar() {
        AppDriver.signIn("17330019")
        val ride = completedSedanRide()
        // Opened directly with the two ids the receipt would pass on.
        val activity = launch(IsolatedActivity::class.java, RateDriverFragment::class.java, Bundle().apply {
            putString("ride_id", ride.id.toString()); putString("user_id", ride.driver!!.seed.id.toString())
        })
        activity.findViewById<View>(R.id.buttonDone).performClick()

        assertTrue(until { shows(activity, "Please give a rating.") })
        assertEquals(null, ride.rating)
        // Nothing was started: Submit without a star goes nowhere.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
    }

    // ---- helpers ----

    /** ChooseCarTypeFragment as SelectCarServiceFragment opens it: Clock Tower to Buddha Dordenma in Bhutan. */
    /** The fare estimate, then "ride later": the schedule screen. */
    private fun scheduleScreen(): FragmentActivity {
        // Waits for the fare first, since the ride-later button is used only once the estimate is
        // in.
        val choose = chooseCarType()
        assertTrue("fare shown", until { text(choose, R.id.textViewEstimateFare).isNotBlank() })
        choose.findViewById<View>(R.id.imageButtonRideLater).performClick()
        assertTrue(until { page(choose) is ScheduleRideFragment })
        return choose
    }

    /**
     * The same keys SelectCarServiceFragment passes: both points, their addresses, and the country
     * the fare is quoted in.
     */
    private fun chooseCarType(): FragmentActivity = launch(IsolatedActivity::class.java, ChooseCarTypeFragment::class.java, Bundle().apply {
        putParcelable("source_latlng", CLOCK_TOWER)
        putParcelable("destination_latlng", LatLng(27.4437, 89.6454))
        putString("source_address", "Clock Tower Square, Norzin Lam, Thimphu 11001, Bhutan")
        putString("destination_address", "Buddha Dordenma, Thimphu, Bhutan")
        putString("country", "Bhutan")
    })

    /** A sedan ride placed through the app's own repository, as ChooseCarTypeFragment's Book does (two sedan drivers in town). */
    private fun placeSedanRide(from: LatLng = CLOCK_TOWER): Ride {
        // blockingGet waits on this thread for the server's answer, so the ride is in the store
        // before lastRide looks for it.
        val placed = Injector.INSTANCE.applicationComponent.provideUserRepository().placeRide(PlaceRide().apply {
            rideType = "Now"; vehicleId = "2"; paymentType = "Cash"; pickUpCountry = "Bhutan"
            pickupLatitude = from.latitude.toString(); pickupLongitude = from.longitude.toString(); pickupAddress = "Pickup"
            dropoffLatitude = "27.4437"; dropoffLongitude = "89.6454"; dropoffAddress = "Buddha Dordenma"
        }).blockingGet().responseBody!!
        // Fails with the server's own message unless the response code is 1.
        assertEquals(placed.message, 1, placed.responseCode)
        val session = Injector.INSTANCE.applicationComponent.providerSession()
        // Looked up by the session's signed-in user, so callers need not pass an id.
        return lastRide(session.user!!.id!!)
    }

    /** Credits the stand-in wallet and refreshes the session's user, as the home screen's details call does. */
    private fun topUpWallet(userId: Int, amount: Double) {
        // Credits the stored user under the store lock.
        synchronized(store) { store.credit(store.users.first { it.id == userId }, amount, "Test top-up") }
        val graph = Injector.INSTANCE.applicationComponent
        // The session holds the user loaded at sign-in; replacing it with getUserDetails' answer
        // brings the new balance to screens that read the session.
        graph.providerSession().user = graph.provideUserRepository().getUserDetails().blockingGet().responseBody!!.data
    }

    /**
     * Opens the promo dialog, types the code into its field and confirms; callers wait for the
     * outcome themselves.
     */
    private fun enterPromo(activity: FragmentActivity, code: String) {
        activity.findViewById<View>(R.id.imageButtonPromocode).performClick()
        assertTrue(until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.editTextReason)?.isShown == true })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextReason).setText(code)
        dialog.findViewById<View>(R.id.buttonYes).performClick()
    }

    /**
     * Opens the payment-type dialog and picks the option view with the given id.
     */
    private fun choosePayment(activity: FragmentActivity, option: Int) {
        activity.findViewById<View>(R.id.textViewPaymentTypeLabel).performClick()
        assertTrue(until { ShadowDialog.getLatestDialog()?.findViewById<View>(option)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        // Runs the looper about 200 ms so the pick settles before the caller's next click.
        until(200) { false }
    }

    /** The WebView loads nothing here: fetch its page as the browser would (following redirects) and report where it ended. */
    private fun finishCardPage(activity: FragmentActivity) {
        // The page's loaded address is recorded by the WebView shadow even though nothing is
        // fetched.
        val web = activity.findViewById<WebView>(R.id.webview)
        val connection = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        // Reading the body makes the request run and follow its redirects; HttpURLConnection
        // follows them by default within one protocol, so url afterwards is where the page ended.
        connection.inputStream.use { it.readBytes() }
        // Hands that final address to the page's WebViewClient as if loading had finished there.
        shadowOf(web).webViewClient.onPageFinished(web, connection.url.toString())
    }

    /** RideReceiptFragment for [ride], as the app opens it, once the ride's details are shown. */
    private fun openReceipt(ride: Ride): FragmentActivity {
        val activity = launch(IsolatedActivity::class.java, RideReceiptFragment::class.java, Bundle().apply { putString("ride_id", ride.id.toString()) })
        // A matching order id means the ride's details have loaded.
        assertTrue("receipt", until { text(activity, R.id.textViewOrderid) == ride.id.toString() })
        return activity
    }

    /** On the receipt: Card, Submit, the card page (WorldCarLineFragment). */
    private fun toCardPage(activity: FragmentActivity) {
        choosePayment(activity, R.id.textViewCard)
        activity.findViewById<View>(R.id.buttonSubmit).performClick()
        assertTrue("card page", until { page(activity) is WorldCarLineFragment })
    }

    private fun completedSedanRide(): Ride {
        val ride = placeSedanRide()
        // Four steps take a freshly placed ride to Completed; nothing moves it between steps since
        // stepMillis is zero.
        synchronized(store) { repeat(4) { Rides(store).step(ride) } }
        assertEquals("Completed", ride.status)
        return ride
    }

    /**
     * Peeks without popping, so repeated calls inside until see the same start; compares class
     * names only.
     */
    private fun opened(from: Activity, host: Class<out Activity>) = shadowOf(from).peekNextStartedActivity()?.component?.className == host.name

    private fun shows(activity: Activity, text: String) = shows(activity.window.decorView, text)

    /**
     * True when any text under root contains the given text, so a longer message still matches.
     */
    private fun shows(root: View, text: String) = AppDriver.screenText(root).any { it.contains(text) }

    /**
     * Null until the page has added the time picker under the tag "timer".
     */
    private fun timePicker(activity: FragmentActivity): TimePickerDialog? =
        page(activity)?.childFragmentManager?.findFragmentByTag("timer") as TimePickerDialog?

    /** Starts [host] as the navigator does, without AppDriver.open's fixed ten-second idle. */
    private fun launch(host: Class<out Activity>, page: Class<out Fragment>, extras: Bundle? = null): FragmentActivity {
        // Reads AppDriver.server before the activity is built; the value is unused, only the
        // access matters.
        AppDriver.server
        // first_page carries the fragment class the host shows first.
        val intent = Intent(RuntimeEnvironment.getApplication(), host).putExtra("first_page", page)
        extras?.let { intent.putExtras(it) }
        return start(intent)
    }

    private fun next(from: Activity): FragmentActivity = start(shadowOf(from).nextStartedActivity!!)

    /**
     * Resolves the activity class named in the intent, builds it with that intent, records its
     * controller for restore, and runs setup (create, start, resume, visible) before returning.
     */
    private fun start(intent: Intent): FragmentActivity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).also { started += it }.setup().get() as FragmentActivity
    }

    /** Runs the main looper, moving the clock on one 16 ms frame (or [frame] ms) a turn, until [done] holds (network answers arrive on other threads). */
    private fun until(millis: Long = 30_000, frame: Long = 16, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame))
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /**
     * Needs the host to be a BaseActivity; currentFragment is whatever page the host shows now.
     */
    private fun page(activity: FragmentActivity): Fragment? = (activity as BaseActivity).currentFragment

    /**
     * Empty for a missing view or null text, so callers can test isNotBlank without null checks.
     */
    private fun text(activity: FragmentActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /**
     * last throws NoSuchElementException if the user has no ride.
     */
    private fun lastRide(userId: Int): Ride = synchronized(store) { store.rides.last { it.userId == userId } }

    /** Ends a ride the test leaves open, so no driver stays busy for other tests. */
    private fun leave(ride: Ride) = synchronized(store) {
        ride.status = "Canceled"
        ride.driver?.busyRideId = null
    }

    companion object {
        /**
         * The GPS fix given in setup and the default pickup of placed rides; the map test compares
         * the camera target to it with LatLng equality, so these exact values matter.
         */
        private val CLOCK_TOWER = LatLng(27.4728, 89.639)
    }
}
