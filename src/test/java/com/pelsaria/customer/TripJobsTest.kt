/*
 * Drives the customer app's trip screens under Robolectric, from booking seats on an offered ride
 * through paying by bank, managing saved locations, viewing and cancelling upcoming trips,
 * rebooking past ones, bus tickets, support tickets and ratings. Each test signs a customer in
 * through AppDriver, opens a screen with the helpers at the bottom, clicks real views and idles
 * the main looper until the expected page or data appears. Outcomes are checked both on screen and
 * in the server's store, which tests also seed or change directly under its lock. Activities
 * started for a result are followed by hand and their results delivered back with receiveResult.
 */
package com.pelsaria.customer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelsaria.customer.data.pojo.PlaceRide
import com.pelsaria.customer.data.pojo.SearchOfferRide
import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.dialogs.CancelBusDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CancelRideDialog
import com.pelsaria.customer.ui.activities.home.fragment.AddNewLocationFragment
import com.pelsaria.customer.ui.activities.home.fragment.BankListFragment
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.fragment.DriverProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.DriverRateReviewFragment
import com.pelsaria.customer.ui.activities.home.fragment.MyRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferRideListFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferRideSummary
import com.pelsaria.customer.ui.activities.home.fragment.PaymentVerificationOTP
import com.pelsaria.customer.ui.activities.home.fragment.SavedLocationFragment
import com.pelsaria.customer.ui.activities.home.fragment.SettingFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.FutureBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.PastBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.RateBusFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.ChooseCarTypeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.PastRideDetailsFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RaiseTicketFragment
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.util.PostImagesDialogFragment
import com.pelsaria.standin.BusBooking
import com.pelsaria.standin.Ride
import com.pelsaria.standin.day
import com.pelsaria.standin.dayStart
import com.pelsaria.standin.now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.pelsaria.standin.User as Customer

/** Jobs: offered rides, driver profiles, saved locations, my trips (upcoming, past), bus tickets, tickets and ratings. */
@RunWith(RobolectricTestRunner::class)
class TripJobsTest {

    /**
     * A getter rather than a stored value, so each use reads the store of whatever server
     * AppDriver holds at that moment.
     */
    private val store get() = AppDriver.server.store
    /**
     * Also a getter, so session and repository calls go through the application component that
     * Injector holds when the line runs.
     */
    private val graph get() = Injector.INSTANCE.applicationComponent

    @Test
    fun bookSeatsOnAnOfferedRideAndPayByBank() {
        // Signing in creates the customer; the returned record is matched by id against rides and
        // bank transactions later in the test.
        val me = customer("17440001")
        // Two seats on an offered ride at one seat's price of 250 gives the total of 500 checked
        // below.
        val screen = openOfferedRides(seats = 2)
        row(screen.findViewById(R.id.recyclerViewDriverList), 0).findViewById<View>(R.id.buttonJoinRide).performClick()
        await(screen) { page(screen) is OfferRideSummary }
        assertEquals("Nu. 500.0", screen.findViewById<TextView>(R.id.textViewTotalCostValue).text.toString())

        screen.findViewById<View>(R.id.buttonContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Peeked before AppDriver.follow, so the original request intent is kept for receiveResult
        // once the bank screen has finished.
        val bankRequest = shadowOf(screen).peekNextStartedActivityForResult()
        val bank = AppDriver.follow(screen)
        await(bank) { bank.findViewById<TextView>(R.id.textViewSelectBank).text.toString() == "Bank of Bhutan" }
        bank.findViewById<EditText>(R.id.editTextAccountNumber).setText("200123456")
        bank.findViewById<View>(R.id.buttonSendOtp).performClick()
        await(bank) { page(bank) is PaymentVerificationOTP }
        // The OTP is read from the store's newest bank transaction for this customer still in the
        // OtpSent state, so the test types the code the server actually issued.
        bank.findViewById<EditText>(R.id.editTextEnterOtp).setText(synchronized(store) { store.bankTxns.last { it.userId == me.id && it.status == "OtpSent" }.otp })
        bank.findViewById<View>(R.id.buttonVerify).performClick()
        await(bank) { bank.isFinishing }
        // Robolectric does not route a finished activity's result to its caller, so the bank
        // screen's result code and data are delivered to the summary by hand.
        shadowOf(screen).receiveResult(bankRequest.intent, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)

        // The ride record is created after the payment result arrives, so the test polls the store
        // until one exists for this customer before reading it.
        await(screen) { synchronized(store) { store.rides.any { it.userId == me.id } } }
        val booked = synchronized(store) { store.rides.single { it.userId == me.id } }
        assertEquals(2, booked.offerId)
        assertEquals(2, booked.bookedSeats)
        assertEquals(500.0, booked.finalAmount, 0.001)
        assertTrue("paid through the bank", booked.paid)
        // Booking finishes by starting HomeActivityNew; peeking leaves the intent in place so
        // repeated polls see it.
        await(screen) { startedClass(screen) == HomeActivityNew::class.java.name }
    }

    @Test
    fun seeTheDriversProfileAndReviewsFromAnOfferedRide() {
        customer("17440002")
        // An existing seeded user is used as the reviewer so the rating points at a real user id.
        val reviewer = synchronized(store) { store.users.first { it.mobile == "17123456" } }
        // Adding the rating to driver 101 gives the first offered ride's driver a review, which
        // both the profile and the reviews page must show first.
        synchronized(store) { store.drivers.first { it.seed.id == 101 }.ratings += Triple(reviewer.id, 5.0, "Careful on the pass road") }
        val screen = openOfferedRides(seats = 1)
        row(screen.findViewById(R.id.recyclerViewDriverList), 0).performClick()
        await(screen) { page(screen) is OfferRideSummary }

        screen.findViewById<View>(R.id.textViewDriverName).performClick()
        await(screen) { text(screen, R.id.textViewDriverName) == "Karma Dorji" }
        assertEquals(DriverProfileFragment::class.java, page(screen)!!.javaClass)
        assertEquals("BP-1-A1234", text(screen, R.id.textViewVehicleNumberValue))
        assertEquals("Careful on the pass road", firstReview(screen))

        // Back returns from the profile to the summary, proving the profile was pushed onto the
        // summary rather than replacing it.
        screen.onBackPressed()
        await(screen) { page(screen) is OfferRideSummary }
        screen.findViewById<View>(R.id.ratingBarDriver).performClick()
        await(screen) { page(screen) is DriverRateReviewFragment }
        assertEquals("Careful on the pass road", firstReview(screen))
    }

    @Test
    fun scrollingADriversReviewsToTheEndLoadsTheNextPage() {
        customer("17440016")
        val reviewer = synchronized(store) { store.users.first { it.mobile == "17123456" } }
        // Twelve extra ratings are added so the reviews cannot all come in the first page, and the
        // list has to load more on scrolling.
        val driver = synchronized(store) { store.drivers.first { it.seed.id == 104 }.apply { repeat(12) { ratings += Triple(reviewer.id, 4.0, "Smooth ride $it") } } }
        // The profile and the reviews page are each opened directly with driver id 104 and must
        // both end up holding every rating the driver has.
        val profile = open(DriverProfileFragment::class.java, DriverProfileFragment.createBundle("104"))
        assertEquals(driver.ratings.size, reviewsAfterScrollingToTheEnd(profile))
        val reviews = open(DriverRateReviewFragment::class.java, DriverRateReviewFragment.createBundle("104"))
        assertEquals(driver.ratings.size, reviewsAfterScrollingToTheEnd(reviews))
    }

    @Test
    fun addASavedLocationPickedOnTheMapAndDeleteIt() {
        val me = customer("17440003")
        // These coordinates are the same as those placeRide uses for Clock Tower Square, so the
        // map picker opens on that place and fills the address from it.
        graph.providerSession().userLatitude = "27.4728"
        graph.providerSession().userLongitude = "89.639"
        val screen = open(SettingFragment::class.java)
        screen.findViewById<View>(R.id.textViewSaveLocation).performClick()
        await(screen) { page(screen) is SavedLocationFragment }
        screen.findViewById<View>(R.id.buttonAddNew).performClick()
        await(screen) { page(screen) is AddNewLocationFragment }

        screen.findViewById<View>(R.id.editTextAddress).performClick()
        // The map picker is started for a result; the request is kept so its result can be handed
        // back to the settings screen below.
        val pick = shadowOf(screen).peekNextStartedActivityForResult()
        val map = AppDriver.follow(screen)
        await(map) { text(map, R.id.editTextLocation).startsWith("Clock Tower Square") }
        map.findViewById<View>(R.id.buttonDone).performClick()
        shadowOf(screen).receiveResult(pick.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        // Idling lets the add-location page apply the returned address before the address type is
        // typed.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.editTextAddressType).setText("Home")
        screen.findViewById<View>(R.id.buttonAdd).performClick()

        // The saved list must be on screen and show the new "Home" entry; the store is then
        // checked for a single location for this customer.
        await(screen) { page(screen) is SavedLocationFragment && shown(screen).contains("AppCompatTextView: Home") }
        val saved = synchronized(store) { store.locations.single { it.userId == me.id } }
        assertTrue(saved.address.startsWith("Clock Tower Square"))
        assertEquals(27.4728, saved.lat.toDouble(), 0.0001)
        // Deleting asks for confirmation first, so the latest AlertDialog's positive button is
        // pressed before the store is polled for the removal.
        row(screen.findViewById(R.id.recyclerViewSavedLocation), 0).findViewById<View>(R.id.buttonDeleteAddress).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await(screen) { synchronized(store) { store.locations.none { it.userId == me.id } } }
    }

    @Test
    fun seeAnUpcomingRideAndCancelIt() {
        val me = customer("17440004")
        // A "Later" ride three hours ahead lands in the upcoming list, the one row that list is
        // expected to hold.
        val ride = placeRide(me, "Later", hoursAhead = 3)
        val home = AppDriver.start(Intent(RuntimeEnvironment.getApplication(), HomeActivityNew::class.java))
        home.findViewById<BottomNavigationView>(R.id.navigationBottomView).selectedItemId = R.id.menu_my_ride
        await(home) { page(home) is MyRideFragment }
        // MyRideFragment holds its upcoming list in a child fragment, whose view carries its own
        // recycler list.
        val upcoming = (page(home) as MyRideFragment).myFutureRideList.requireView()
        val rows = upcoming.findViewById<RecyclerView>(R.id.recyclerViewRideList)
        await(home) { rows.adapter?.itemCount == 1 }

        row(rows, 0).performClick()
        val details = AppDriver.follow(home)
        await(details) { text(details, R.id.textViewRideStatus) == "Pending" }
        assertEquals("Clock Tower Square, Thimphu", text(details, R.id.textViewFromAddress))
        details.findViewById<View>(R.id.buttonCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cancel dialog is a child of the details page, so it is looked up in that page's
        // child fragment manager; single() fails if none or several are open.
        val dialog = page(details)!!.childFragmentManager.fragments.filterIsInstance<CancelRideDialog>().single()
        dialog.requireView().findViewById<View>(R.id.buttonDone).performClick()

        // The test holds the same Ride object the store keeps, so it polls its status under the
        // store's lock until the server marks it cancelled.
        await(details) { synchronized(store) { ride.status == "Canceled" } }
        await(details) { startedClass(details) == HomeActivityNew::class.java.name }
    }

    @Test
    fun seeAPastRideAndRebookIt() {
        val me = customer("17440005")
        // The ride is placed as "Now" and then marked finished, so it shows only in the past list.
        finish(placeRide(me, "Now"))
        val home = AppDriver.start(Intent(RuntimeEnvironment.getApplication(), HomeActivityNew::class.java))
        home.findViewById<BottomNavigationView>(R.id.navigationBottomView).selectedItemId = R.id.menu_my_ride
        await(home) { page(home) is MyRideFragment }
        home.findViewById<View>(R.id.textViewPastRideLabel).performClick()
        // The label pages the ViewPager with a smooth scroll, which moves on as frames are drawn: let them pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Forces the pager's scroller to apply its current position so the past list's page is the
        // one in place.
        home.findViewById<ViewPager>(R.id.viewPager).computeScroll()
        val past = (page(home) as MyRideFragment).myPastRideList.requireView()
        val rows = past.findViewById<RecyclerView>(R.id.recyclerViewRideList)
        await(home) { rows.adapter?.itemCount == 1 }

        row(rows, 0).performClick()
        val details = AppDriver.follow(home)
        await(details) { text(details, R.id.textViewRideStatus) == "Completed" }
        assertEquals("Paro Town, Paro", text(details, R.id.textViewToAddress))

        // The rebook button sits on the row in the home screen's list, not on the details screen
        // that was followed.
        val rebookButton = row(rows, 0).findViewById<View>(R.id.buttonRebook)
        assertEquals(View.VISIBLE, rebookButton.visibility)
        rebookButton.performClick()
        // nextStartedActivity takes the intent off the queue, so it is the rebook intent and not
        // the earlier details one.
        val rebook = shadowOf(home).nextStartedActivity
        assertEquals(ChooseCarTypeFragment::class.java, rebook.getSerializableExtra("first_page"))
        assertEquals("Clock Tower Square, Thimphu", rebook.getStringExtra("source_address"))
        assertEquals(LatLng(27.4305, 89.4164), rebook.getParcelableExtra<LatLng>("destination_latlng"))
        assertEquals("BT", rebook.getStringExtra("country"))
    }

    @Test
    fun viewTheBusTicketQrCodeAndTicketPage() {
        val me = customer("17440006")
        // Blocks until the customer-credentials call returns and stores its data as the session's
        // app key; the !! fails the test if the response has no body.
        graph.providerSession().appKey = graph.provideUserRepository().getCustomerCredentials().blockingGet().responseBody!!.data
        // The booking is dated one day ahead so it counts as upcoming and can be cancelled.
        val booking = busBooking(me, daysAhead = 1)
        val screen = open(FutureBusBookingDetailFragment::class.java,
            bundleOf("booking_id" to booking.id.toString(), "isCancelable" to "1"))
        await(screen) { text(screen, R.id.textViewTravelsName) == booking.bus.name }
        // busBooking names the passengers' seats A1 and A2, and the screen lists those names
        // joined with a comma.
        assertEquals("A1,A2", text(screen, R.id.textViewSelectedSeat))

        screen.findViewById<View>(R.id.imageViewQr).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The QR image opens in a dialog fragment tagged "QRCode" under the page's child fragment
        // manager; its "image" argument must point at the server's QR file for this booking.
        val qr = page(screen)!!.childFragmentManager.findFragmentByTag("QRCode") as PostImagesDialogFragment
        assertEquals("${AppDriver.server.baseUrl}/files/img/qr-bus-${booking.id}.png", qr.requireArguments().getString("image"))
        qr.requireView().findViewById<View>(R.id.imageButtonClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        screen.findViewById<View>(R.id.buttonDownloadTicket).performClick()
        await(screen) { page(screen) is CMSPageFragment }
        val web = screen.findViewById<WebView>(R.id.webview)
        // The ticket page URL ends in the booking id, Base64url-encoded; for id 7 the text "7"
        // becomes "Nw==".
        val ticketUrl = "${AppDriver.server.baseUrl}/files/tickets/bus/" + Base64.getUrlEncoder().encodeToString(booking.id.toString().toByteArray())
        await(screen) { shadowOf(web).lastLoadedUrl == ticketUrl }
        // "Download" hands the page to Android's print framework (save as PDF), which this host does not run.
        screen.findViewById<View>(R.id.buttonDownloadTicket).performClick()
        // Idling runs whatever the second click queued, so the test fails if handing the page on
        // throws.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun raiseATicketAboutAPastRide() {
        val me = customer("17440007")
        // The ride is finished first, because only a completed ride's details page offers raising
        // a ticket.
        val ride = finish(placeRide(me, "Now"))
        val screen = open(PastRideDetailsFragment::class.java, bundleOf("ride_id" to ride.id.toString()))
        await(screen) { text(screen, R.id.textViewRideStatus) == "Completed" }
        screen.findViewById<View>(R.id.textViewRaiseTicket).performClick()
        await(screen) { page(screen) is RaiseTicketFragment }

        screen.findViewById<View>(R.id.editTextIssueType).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The issue-type popup menu is answered through its listener; item index 1 is the one
        // saved as "About Driver".
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        screen.findViewById<EditText>(R.id.editTextEmail).setText("sonam@customers.invalid")
        screen.findViewById<EditText>(R.id.editTextDescription).setText("The driver took a long detour")
        screen.findViewById<View>(R.id.buttonDone).performClick()

        // Tickets are stored as maps, matched here by ride id once the server has saved one.
        await(screen) { synchronized(store) { store.tickets.any { it["ride_id"] == ride.id } } }
        val ticket = synchronized(store) { store.tickets.single { it["ride_id"] == ride.id } }
        assertEquals("About Driver", ticket["issue_type"])
        assertEquals("sonam@customers.invalid", ticket["email"])
        // The confirmation message carries the new ticket's id from the store and the email typed
        // above.
        await(screen) { AppDriver.messages(screen).contains("Ticket #${ticket["id"]} raised; we will reply to sonam@customers.invalid") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the page goes back half a second after the message
        await(screen) { page(screen) is PastRideDetailsFragment }
    }

    @Test
    fun rateAPastBusTrip() {
        val me = customer("17440008")
        // A booking dated a day in the past counts as a past bus trip, which can be rated.
        val booking = busBooking(me, daysAhead = -1)
        val screen = open(PastBusBookingDetailFragment::class.java,
            bundleOf("booking_id" to booking.id.toString(), "is_rating" to "0"))
        await(screen) { text(screen, R.id.textViewTravelsName) == booking.bus.name }
        // One QR entry is expected for each of the two passengers busBooking adds.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recyclerViewQR).adapter!!.itemCount)
        screen.findViewById<View>(R.id.textViewRateBus).performClick()
        await(screen) { page(screen) is RateBusFragment }

        val stars = screen.findViewById<SeekBar>(R.id.seekBar)
        // Moving the bar to its maximum is expected to send the top rating of 5.0.
        stars.progress = stars.max
        screen.findViewById<EditText>(R.id.editTextComment).setText("Clean bus, left on time")
        screen.findViewById<View>(R.id.buttonDone).performClick()

        // The rating is written onto the same BusBooking object the store holds, so the test polls
        // that field under the lock.
        await(screen) { synchronized(store) { booking.rating != null } }
        assertEquals(5.0, booking.rating!!, 0.0)
        assertEquals("Clean bus, left on time", booking.reason)
        await(screen) { startedClass(screen) == HomeActivityNew::class.java.name }
    }

    // ---- the rules these jobs rest on ----

    @Test
    fun aWrongBankOtpIsRefusedAndTheOtpScreenStays() {
        val me = customer("17440009")
        // The bank list is opened directly with the extras an offered-ride payment of 250 would
        // carry.
        val bank = open(BankListFragment::class.java, bundleOf("IS_FOR_OFFER_RIDE" to true, "WalletAmount" to 250.0))
        await(bank) { text(bank, R.id.textViewSelectBank) == "Bank of Bhutan" }
        bank.findViewById<EditText>(R.id.editTextAccountNumber).setText("200123456")
        bank.findViewById<View>(R.id.buttonSendOtp).performClick()
        await(bank) { page(bank) is PaymentVerificationOTP }
        // The newest bank transaction for this customer is the one just created by sending the
        // OTP.
        val txn = synchronized(store) { store.bankTxns.last { it.userId == me.id } }

        // Chooses a six-digit code that cannot equal the issued OTP: 222222 if the OTP is 111111,
        // otherwise 111111.
        bank.findViewById<EditText>(R.id.editTextEnterOtp).setText(if (txn.otp == "111111") "222222" else "111111")
        bank.findViewById<View>(R.id.buttonVerify).performClick()

        await(bank) { AppDriver.messages(bank).contains("The OTP you entered is wrong.") }
        assertFalse(bank.isFinishing)
        // One failed try is counted, while the transaction stays open for another try and the OTP
        // screen stays up.
        assertEquals(1, txn.attempts)
        assertEquals("OtpSent", txn.status)
    }

    @Test
    fun anExpiredPromoCodeIsRefusedAndAValidOneTakesItsShareOff() {
        customer("17440010")
        val screen = openOfferedRides(seats = 1)
        row(screen.findViewById(R.id.recyclerViewDriverList), 0).performClick()
        await(screen) { page(screen) is OfferRideSummary }
        // One seat's price is 250 before any code is applied.
        assertEquals("Nu. 250.0", text(screen, R.id.textViewTotalCostValue))

        applyPromo(screen, "EXPIRED5")
        await(screen) { AppDriver.messages(screen).contains("This promo code has expired") }
        // A refused code leaves the total unchanged.
        assertEquals("Nu. 250.0", text(screen, R.id.textViewTotalCostValue))

        applyPromo(screen, "WELCOME10")
        // WELCOME10 takes 25 off 250, that is 10 percent, leaving 225.
        await(screen) { text(screen, R.id.textViewTotalCostValue) == "Nu. 225.0" }
        assertEquals("- Nu.25.0", text(screen, R.id.textViewPromoCodeDiscountValue))
    }

    @Test
    fun aRefusedPromoCodeTakesBackTheDiscountOfTheOneBefore() {
        customer("17440015")
        val screen = openOfferedRides(seats = 1)
        row(screen.findViewById(R.id.recyclerViewDriverList), 0).performClick()
        await(screen) { page(screen) is OfferRideSummary }
        applyPromo(screen, "WELCOME10")
        await(screen) { text(screen, R.id.textViewTotalCostValue) == "Nu. 225.0" }

        // The expired code is tried after a valid one was applied, and must undo that earlier
        // discount as well.
        applyPromo(screen, "EXPIRED5")
        await(screen) { AppDriver.messages(screen).contains("This promo code has expired") }
        assertEquals("Nu. 250.0", text(screen, R.id.textViewTotalCostValue))
        // The promo group is hidden again once the refused code has cleared the discount.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.groupPromocode).visibility)
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The bank screen is asked to charge the undiscounted 250, so the payment follows the
        // refused code rather than the earlier one.
        assertEquals(250.0, shadowOf(screen).peekNextStartedActivityForResult().intent.getDoubleExtra("WalletAmount", 0.0), 0.001)
    }

    @Test
    fun aSearchNoOfferedRideCanSeatSaysSo() {
        customer("17440011")
        // The same search as openOfferedRides but for four seats, which no offered ride on this
        // route can hold, so the list stays empty.
        val search = SearchOfferRide("Thimphu Bus Terminal, Thimphu", "Paro Town, Paro", LatLng(27.4697, 89.6376), LatLng(27.4305, 89.4164), 4, tomorrow())
        val screen = open(OfferRideListFragment::class.java, bundleOf("OFFER_RIDE" to search))
        await(screen) { text(screen, R.id.textViewEmptyList) == "No offered rides match your search" }
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.recyclerViewDriverList).adapter!!.itemCount)
    }

    @Test
    fun cancellingAnUpcomingBusTripRefundsAllButTheChargeToTheWallet() {
        val me = customer("17440012")
        // Two days ahead keeps the trip upcoming, where cancelling is allowed.
        val booking = busBooking(me, daysAhead = 2)
        val home = AppDriver.start(Intent(RuntimeEnvironment.getApplication(), HomeActivityNew::class.java))
        home.findViewById<BottomNavigationView>(R.id.navigationBottomView).selectedItemId = R.id.menu_my_ride
        await(home) { page(home) is MyRideFragment }
        val upcoming = (page(home) as MyRideFragment).myFutureRideList
        val rows = upcoming.requireView().findViewById<RecyclerView>(R.id.recyclerViewRideList)
        await(home) { rows.adapter?.itemCount == 1 }
        // Bus bookings appear in the same upcoming list as rides, showing the bus name.
        assertEquals(booking.bus.name, row(rows, 0).findViewById<TextView>(R.id.textViewBusName).text.toString())

        val cancel = row(rows, 0).findViewById<View>(R.id.buttonCancelRide)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cancel dialog is a child of the upcoming-list fragment, so it is looked up there and
        // its done button pressed.
        upcoming.childFragmentManager.fragments.filterIsInstance<CancelBusDialog>().single().requireView().findViewById<View>(R.id.buttonDone).performClick()

        await(home) { synchronized(store) { booking.status == "Cancelled" } }
        assertEquals(30.0, booking.cancelCharge, 0.001)
        // The customer's wallet is expected to end at 270 after the cancel charge of 30 is kept
        // back.
        assertEquals(270.0, me.wallet, 0.001)
        await(home) { startedClass(home) == HomeActivityNew::class.java.name }
    }

    @Test
    fun aTicketAboutABusTripNeedsAValidEmail() {
        val me = customer("17440013")
        val booking = busBooking(me, daysAhead = -2)
        // is_rating "1" is passed here, where rateAPastBusTrip passes "0".
        val screen = open(PastBusBookingDetailFragment::class.java, bundleOf("booking_id" to booking.id.toString(), "is_rating" to "1"))
        await(screen) { text(screen, R.id.textViewTravelsName) == booking.bus.name }
        screen.findViewById<View>(R.id.textViewRaiseTicket).performClick()
        await(screen) { page(screen) is RaiseTicketFragment }
        screen.findViewById<View>(R.id.editTextIssueType).performClick()
        // Item index 0 of the issue-type menu is chosen, since this test only checks the email
        // rule.
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.getItem(0)) }
        screen.findViewById<EditText>(R.id.editTextDescription).setText("My seat was given to someone else")

        // An address with no dot after the at-sign is refused before any request, so no ticket for
        // this customer may reach the store.
        screen.findViewById<EditText>(R.id.editTextEmail).setText("sonam@customers")
        screen.findViewById<View>(R.id.buttonDone).performClick()
        await(screen) { AppDriver.messages(screen).contains("Please enter a valid email address.") }
        // The check is by user id, so a ticket on any trip of this customer would fail it.
        assertTrue(synchronized(store) { store.tickets.none { it["user_id"] == me.id } })

        // The same form with a valid address is then accepted and saved against the booking's id.
        screen.findViewById<EditText>(R.id.editTextEmail).setText("sonam@customers.invalid")
        screen.findViewById<View>(R.id.buttonDone).performClick()
        await(screen) { synchronized(store) { store.tickets.any { it["ride_id"] == booking.id } } }
    }

    @Test
    fun aBusTripCannotBeRatedWithoutAStar() {
        val me = customer("17440014")
        val booking = busBooking(me, daysAhead = -1)
        // The rate page is opened straight away, and done is pressed without moving the rating
        // bar.
        val screen = open(RateBusFragment::class.java, bundleOf("ride_id" to booking.id.toString(), "bus_id" to booking.bus.id.toString()))
        screen.findViewById<View>(R.id.buttonDone).performClick()
        await(screen) { AppDriver.messages(screen).contains("Please give a rating.") }
        // No rating is stored, since the page refuses before sending.
        assertEquals(null, booking.rating)
    }

    // ---- helpers ----

    /** Signs [mobile] up and returns the stand-in's record of that customer. */
    private fun customer(mobile: String): Customer {
        // Signs in or signs up [mobile] through AppDriver; the record is then the first store user
        // with that number.
        AppDriver.signIn(mobile)
        return synchronized(store) { store.users.first { it.mobile == mobile } }
    }

    /**
     * SimpleDateFormat without an explicit zone formats in the JVM's default zone, so the date is
     * the one dayStart(1) falls on there.
     */
    private fun tomorrow(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(dayStart(1)))

    /** The offered-ride list for Thimphu Bus Terminal to Paro tomorrow, as SelectCarServiceFragment opens it. */
    private fun openOfferedRides(seats: Int): FragmentActivity {
        // Same route as other tests, with the seat count the caller asks for.
        val search = SearchOfferRide("Thimphu Bus Terminal, Thimphu", "Paro Town, Paro", LatLng(27.4697, 89.6376), LatLng(27.4305, 89.4164), seats, tomorrow())
        val screen = open(OfferRideListFragment::class.java, bundleOf("OFFER_RIDE" to search))
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerViewDriverList)
        // Waits until the server's offers have been shown as at least one row, so callers can take
        // row 0 straight away.
        await(screen) { (rows.adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    /** Types [code] into the summary's promo code dialog and applies it. */
    private fun applyPromo(screen: FragmentActivity, code: String) {
        // The promo dialog is a fragment added to the activity's own fragment manager; idling lets
        // it be shown before its view is looked up, and !! fails if it never appears.
        screen.findViewById<View>(R.id.imageButtonPromocode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("CustomPromocodeDialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.editTextReason).setText(code)
        dialog.findViewById<View>(R.id.buttonYes).performClick()
    }

    /** A taxi ride from Clock Tower Square to Paro Town placed through the app's repository. */
    private fun placeRide(me: Customer, type: String, hoursAhead: Int = 0): Ride {
        // The ride time is formatted in UTC from now plus whole hours; hoursAhead 3 adds
        // 10,800,000 ms.
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(now() + hoursAhead * 3_600_000L))
        // The ride is placed through the app's own repository call, blocking until the server
        // replies, so the server's validation runs as it would from the booking screens.
        val placed = graph.provideUserRepository().placeRide(PlaceRide().apply {
            rideType = type; vehicleId = "1"; paymentType = "Cash"; rideDatetime = at; pickUpCountry = "BT"
            pickupAddress = "Clock Tower Square, Thimphu"; pickupLatitude = "27.4728"; pickupLongitude = "89.639"
            dropoffAddress = "Paro Town, Paro"; dropoffLatitude = "27.4305"; dropoffLongitude = "89.4164"
        }).blockingGet().responseBody!!
        // A response code of 1 counts as success; any other value fails with the server's message.
        assertEquals(placed.message, 1, placed.responseCode)
        // The newest ride of this customer in the store is the one just placed.
        return synchronized(store) { store.rides.last { it.userId == me.id } }
    }

    /** The driver has driven [ride] to its end and been paid in cash. */
    private fun finish(ride: Ride): Ride = synchronized(store) {
        // Any driver already on the ride is released first, so that driver is not left marked busy
        // on it, before driver 101 is put on the ride.
        ride.driver?.busyRideId = null
        ride.driver = store.drivers.first { it.seed.id == 101 }
        ride.status = "Completed"
        ride.endAt = now()
        ride.paid = true
        ride
    }

    /** A booked (paid) bus trip Thimphu to Paro, [daysAhead] days from today, for two passengers. */
    private fun busBooking(me: Customer, daysAhead: Int): BusBooking = synchronized(store) {
        // Route 5 and the bus that serves it are read from the seed data; first() throws if either
        // is missing.
        val route = store.seed.routes.first { it.id == 5 }
        val bus = store.seed.buses.first { it.id == route.busId }
        // store.id() hands out the booking's id, and the booking is dated at the start of the day
        // daysAhead from today, so negative values give past trips.
        BusBooking(store.id(), me.id, route, bus, day(dayStart(daysAhead)), "Onward", null).apply {
            status = "Confirmed"
            seats = listOf("1", "2")
            boardingPoint = route.pickupPoints.first().name
            boardingTime = route.pickupPoints.first().time
            dropoffPoint = route.dropoffPoints.last().name
            dropoffTime = route.dropoffPoints.last().time
            // Two seats at the route's base fare; the final amount has no discount.
            amount = route.baseFare * 2
            finalAmount = amount
            paymentType = "Wallet"
            paymentStatus = "Paid"
            // Each passenger pairs a seat name with a seat id, giving the maps the ticket and QR
            // screens read, one per seat.
            passengers = listOf("A1" to "1", "A2" to "2").map { (name, seat) ->
                mapOf("seat_id" to seat, "name" to "Passenger $name", "cid_passport_number" to "1151200012$seat", "seat_number_name" to name)
            }
            // The booking is added to the store while the lock is still held, so it is never seen
            // half filled.
            store.busBookings += this
        }
    }

    /** The row at [position], laid out if the list has not been laid out yet. */
    private fun row(list: RecyclerView, position: Int): View {
        // A list that has not been laid out has no view holders, so it is measured and laid out as
        // a 1080 by 1920 screen; a position that does not fit there still has none, and the !!
        // then fails.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The text of view [id] in the page now on screen (pages kept in the back stack may hold views with the same id). */
    private fun text(activity: FragmentActivity, id: Int): String =
        (page(activity)?.view?.findViewById<TextView>(id) ?: activity.findViewById<TextView>(id))?.text?.toString().orEmpty()

    /** Runs the looper until [done]; on time-out the failure shows what the screen, its messages and its dialog say. */
    private fun await(activity: Activity, done: () -> Boolean) {
        // AppDriver.idleUntil reports whether done became true; only on failure is the screen's
        // state collected for the error.
        if (AppDriver.idleUntil(done)) return
        // Only a dialog still showing contributes its message text; otherwise null is printed.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text
        throw AssertionError("screen: ${shown(activity)} messages: ${AppDriver.messages(activity)} dialog: $dialog")
    }

    /** Starts [page] in an IsolatedActivity, as `navigator.loadActivity(IsolatedActivity, page).addBundle(extras)` does. */
    private fun open(page: Class<out Fragment>, extras: Bundle? = null): FragmentActivity =
        AppDriver.open(IsolatedActivity::class.java, page, extras)

    /**
     * The text on screen is gathered from the whole window, so dialogs and pages in view are
     * included.
     */
    private fun shown(activity: Activity): List<String> = AppDriver.screenText(activity.window.decorView)


    /** The newest review in the reviews list of the page on screen, once it has loaded. */
    private fun firstReview(activity: Activity): String {
        // The list is looked up in the current page's view, because a page kept below in the back
        // stack may hold a list with the same id.
        val reviews = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewRateReview)
        await(activity) { (reviews.adapter?.itemCount ?: 0) > 0 }
        return row(reviews, 0).findViewById<TextView>(R.id.textViewReviewDetails).text.toString()
    }

    /** Scrolls the reviews list of the page on screen to its end, as a finger would, once its first page has loaded; then how many reviews it holds. */
    private fun reviewsAfterScrollingToTheEnd(activity: Activity): Int {
        // Waits for the first page of reviews before scrolling, so the count taken next is the
        // first page's size.
        firstReview(activity)
        val reviews = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewRateReview)
        val loaded = reviews.adapter!!.itemCount
        // A height of 300 is too short for the loaded reviews, so scrolling by far more than their
        // height drives the list to its end, as a fling would.
        reviews.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        reviews.layout(0, 0, 1080, 300)
        reviews.scrollBy(0, 100_000)
        // The result is not checked: if no further page arrives before idling stops, the count
        // stays at the first page's size and the caller's assertion fails.
        AppDriver.idleUntil { reviews.adapter!!.itemCount > loaded }
        return reviews.adapter!!.itemCount
    }

    /** The page now shown by [activity] (hosts differ in their place holder). */
    private fun page(activity: Activity) = (activity as BaseActivity).currentFragment

    /**
     * Peeks without taking the intent off the queue, so await can call this repeatedly; null when
     * nothing was started.
     */
    private fun startedClass(activity: Activity): String? = shadowOf(activity).peekNextStartedActivity()?.component?.className
}
