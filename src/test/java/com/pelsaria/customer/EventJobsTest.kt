/*
 * Robolectric tests that drive the customer's event screens from end to end against
 * AppDriver.server, seeding its store and then checking it. Each test signs in a customer with its
 * own mobile number and may seed bookings or favourites in the store. It then opens one fragment
 * inside an activity through AppDriver and clicks views the way a user would. Because lists,
 * images and server replies arrive later, each expectation is wrapped in settle, which runs the
 * main looper until the condition holds. Results are read back from three places: the views, the
 * intents Robolectric recorded, and the store, which is always read under its own monitor.
 */
package com.pelsaria.customer

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.EventRequest
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.EventFilterBottomSheet
import com.pelsaria.customer.ui.activities.event.EventRateBottomSheet
import com.pelsaria.customer.ui.activities.event.activity.EventHomeActivity
import com.pelsaria.customer.ui.activities.event.fragment.BookEventFragment
import com.pelsaria.customer.ui.activities.event.fragment.CompletedEventListFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventBookingDetailFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventDetailFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventFavFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventGalleryFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventHomeFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventListFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventSearchFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventUserFragment
import com.pelsaria.customer.ui.activities.event.fragment.SelectSeatFragment
import com.pelsaria.customer.ui.activities.event.fragment.UpcomingEventListFragment
import com.pelsaria.customer.ui.activities.home.fragment.BankListFragment
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.fragment.PaymentVerificationOTP
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.util.PostImagesDialogFragment
import com.pelsaria.standin.EventBooking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.pelsaria.standin.User as Customer

/** Jobs: events near me, search and filter, details, gallery and attendees, favourites, booking and paying, tickets, reviews. */
@RunWith(RobolectricTestRunner::class)
class EventJobsTest {

    /**
     * A getter, not a stored value, so each use reads the store of whatever server AppDriver holds
     * at that moment.
     */
    private val store get() = AppDriver.server.store

    /** The phone stands at Clock Tower Square, Thimphu, with location allowed. */
    @Before
    fun standInThimphu() {
        // Runs before every test, so each screen that asks for location gets the same fix unless a
        // test denies the permissions again.
        val app = RuntimeEnvironment.getApplication()
        // Both fine and coarse location are granted, so a screen that checks either permission
        // finds it allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val platform = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(platform).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, Location("gps").apply {
            latitude = 27.4728; longitude = 89.639; time = System.currentTimeMillis()
        })
    }

    /**
     * Home list of events: the categories narrow it to one event, the heart saves a favourite, and
     * a tap opens the details.
     */
    @Test
    fun browseEventsNearMeByCategoryAndFavouriteOne() {
        val me = customer("17660001")
        val screen = AppDriver.open(EventHomeActivity::class.java, EventHomeFragment::class.java)
        val events = screen.findViewById<RecyclerView>(R.id.recyclerViewEvent)
        val categories = screen.findViewById<RecyclerView>(R.id.recyclerViewCategory)
        // Both lists fill asynchronously, so the test waits until there is more than one event and
        // exactly five categories.
        assertTrue(settle { count(events) > 1 && count(categories) == 5 })
        // Pictures load after the rows are bound. The check only passes once the first card's
        // image view holds a drawable.
        assertTrue("the cards show their pictures", settle { row(events, 0).findViewById<ImageView>(R.id.textViewEvent).drawable != null })
        assertEquals("Clock Tower Live", names(screen.findViewById(R.id.recyclerViewFeatured)).first())

        // The category at index 3 is the one whose only event is id 3. This depends on the order
        // in which the server returns its categories.
        row(categories, 3).performClick()
        assertTrue(settle { names(events) == listOf("National Archery Final") })
        row(events, 0).findViewById<View>(R.id.imageButtonEventFav).performClick()
        // Favourites are stored as (userId, eventId) pairs, so the heart on event 3 must add
        // exactly the pair (me.id, 3).
        assertTrue(settle { synchronized(store) { (me.id to 3) in store.favourites } })
        // Checked only after the store holds the pair, so the selected state shows the saved
        // favourite and not just a toggle on click.
        assertTrue(row(events, 0).findViewById<View>(R.id.imageButtonEventFav).isSelected)

        // Details open as a new IsolatedActivity whose start intent carries the event id as a
        // string.
        row(events, 0).performClick()
        assertOpened(screen, EventDetailFragment::class.java, Constant.EVENT_ID, "3")
    }

    /**
     * Free-text search, then the filter sheet with a category and a price range applied together.
     */
    @Test
    fun searchByWordsThenFilterByCategoryAndPrice() {
        customer("17660002")
        val screen = AppDriver.open(IsolatedActivity::class.java, EventSearchFragment::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewEvent)
        assertTrue(settle { count(list) > 1 })

        // The list follows the typed text with no button press. The word "archery" leaves only the
        // archery event.
        screen.findViewById<EditText>(R.id.editTextSearch).setText("archery")
        assertTrue(settle { names(list) == listOf("National Archery Final") })
        // Clearing the box must bring back the full list, so an empty query cannot leave an empty
        // result.
        screen.findViewById<EditText>(R.id.editTextSearch).setText("")
        assertTrue(settle { count(list) > 1 })

        screen.findViewById<View>(R.id.imageButtonFilter).performClick()
        // The sheet is added to the activity's fragment manager under the tag "eventFilter" and
        // only gets its view after the looper runs.
        assertTrue(settle { sheet(screen)?.view != null })
        val filter = sheet(screen)!!.requireView()
        val categories = filter.findViewById<RecyclerView>(R.id.recyclerViewCategory)
        assertTrue(settle { count(categories) == 5 })
        row(categories, 1).performClick() // Festival
        // A range of 1 to 90 rules out events above 90. Event 1, for example, costs 100.00 a seat,
        // so it falls outside.
        filter.findViewById<RangeSlider>(R.id.ticketPriceRangeSeekBar).setValues(1f, 90f)
        filter.findViewById<View>(R.id.buttonApply).performClick()

        // The festival category and the price cap together leave only event 5.
        assertTrue(settle { names(list) == listOf("Punakha Drubchen") })
        row(list, 0).performClick()
        assertOpened(screen, EventDetailFragment::class.java, Constant.EVENT_ID, "5")
    }

    /**
     * Details of event 1: address and price, the share chooser, the map link and the heart.
     */
    @Test
    fun viewEventDetailsShareItFindItOnTheMapAndFavouriteIt() {
        val me = customer("17660003")
        val screen = openDetails("1")
        assertEquals("Tashichho Dzong, Thimphu", text(screen, R.id.textViewLocation))
        assertEquals("Thimphu Dzongkhag", text(screen, R.id.textViewOrganizerName))
        assertTrue(text(screen, R.id.textViewEventPrice).endsWith("100.00"))
        // The related events list fills separately from the main details, so it gets its own wait.
        assertTrue(settle { names(screen.findViewById(R.id.recyclerViewFeatured)).contains("Punakha Drubchen") })

        screen.findViewById<View>(R.id.imageViewShare).performClick()
        // nextStartedActivity takes intents off the recorded list in the order they were started,
        // so the share intent is read before the map intent.
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The shared text sits in the intent wrapped by the chooser, not in the chooser intent
        // itself.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Event: Thimphu Tshechu"))

        screen.findViewById<View>(R.id.buttonSeeOnMap).performClick()
        // saddr is the fix set in standInThimphu, and daddr is the event's own position. The test
        // fails if the screen ignores the last known location.
        assertEquals("http://maps.google.com/maps?saddr=27.4728,89.639&daddr=27.4906,89.6345", shadowOf(screen).nextStartedActivity.dataString)

        screen.findViewById<View>(R.id.imageViewFav).performClick()
        assertTrue(settle { synchronized(store) { (me.id to 1) in store.favourites } })
        assertTrue(screen.findViewById<View>(R.id.imageViewFav).isSelected)
    }

    /**
     * Attendees and gallery. A booking by this customer makes them show up among the people going.
     */
    @Test
    fun seeWhoIsGoingAndOpenAPhotoOfTheGallery() {
        val me = customer("17660004", "Pema")
        // EventBooking takes a fresh store id, the user id, the event record and the seat count.
        // Here that is one seat for event 1.
        synchronized(store) { store.eventBookings += EventBooking(store.id(), me.id, store.events.first { it.seed.id == 1 }, 1) }
        val detail = openDetails("1")
        // The join count is shown only once at least one booking exists, which is why the booking
        // is seeded first.
        assertTrue(screenShows(detail, R.id.textViewJoinCount))

        detail.findViewById<View>(R.id.textViewJoinCount).performClick()
        // follow is called straight after the click to get hold of the screen that the click
        // opened.
        val going = AppDriver.follow(detail)
        assertTrue(AppDriver.currentFragment(going) is EventUserFragment)
        val users = going.findViewById<RecyclerView>(R.id.recyclerViewUser)
        // Any row may match, since other users can be going too. The name shown is built from the
        // first name given at sign-in.
        assertTrue(settle { (0 until count(users)).any { text(row(users, it), R.id.textViewUserName) == "Pema Choden" } })

        detail.findViewById<View>(R.id.imageViewGalleryOne).performClick()
        val gallery = AppDriver.follow(detail)
        val page = AppDriver.currentFragment(gallery) as EventGalleryFragment
        val photos = gallery.findViewById<RecyclerView>(R.id.recyclerViewGallery)
        // Event 1 has four gallery photos, so the page is ready once the adapter reports four
        // items.
        assertTrue(settle { count(photos) == 4 })
        row(photos, 0).performClick()
        // The full-size photo is a dialog fragment in the gallery page's child fragment manager,
        // tagged "galleryImage".
        assertTrue(settle { page.childFragmentManager.findFragmentByTag("galleryImage")?.view != null })
        val photo = page.childFragmentManager.findFragmentByTag("galleryImage") as PostImagesDialogFragment
        // The photo is passed as a string argument under "image". Only its ending is compared, so
        // the server's base URL does not matter.
        assertTrue(photo.requireArguments().getString("image")!!.endsWith("tshechu-g1.png"))
    }

    /**
     * Removing one of two seeded favourites needs a confirmation. The other favourite is kept and
     * can still be opened.
     */
    @Test
    fun removeAFavouriteAfterConfirmingAndOpenAnother() {
        val me = customer("17660005")
        synchronized(store) { store.favourites += me.id to 3; store.favourites += me.id to 5 }
        val screen = AppDriver.open(IsolatedActivity::class.java, EventFavFragment::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewEvent)
        // Compared as sets because the order of favourites is up to the server. The rows are found
        // by name for the same reason.
        assertTrue(settle { names(list).toSet() == setOf("National Archery Final", "Punakha Drubchen") })

        val archery = names(list).indexOf("National Archery Final")
        // The heart does not remove at once. It opens an AlertDialog, and the next line confirms
        // it through the positive button.
        row(list, archery).findViewById<View>(R.id.imageButtonEventFav).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(settle { synchronized(store) { (me.id to 3) !in store.favourites } })
        // Only the confirmed pair goes away, so a removal that wiped all of the user's favourites
        // would fail here.
        assertTrue(synchronized(store) { (me.id to 5) in store.favourites })

        row(list, names(list).indexOf("Punakha Drubchen")).performClick()
        assertOpened(screen, EventDetailFragment::class.java, Constant.EVENT_ID, "5")
    }

    /**
     * The full booking path: seats, contact details, payment method, bank OTP, then the booking
     * summary.
     */
    @Test
    fun bookTwoSeatsAndPayByBankWithOtp() {
        val me = customer("17660006")
        val detail = openDetails("1") // 100.00 a seat, 5.00 tax, 2 % commission paid by the customer
        detail.findViewById<View>(R.id.buttonBookEvent).performClick()
        val screen = AppDriver.follow(detail)
        assertTrue(AppDriver.currentFragment(screen) is SelectSeatFragment)
        // The count starts at 1, so one tap on plus makes it 2 seats.
        screen.findViewById<View>(R.id.imageViewPlus).performClick()
        assertEquals("2", text(screen, R.id.textViewCount))
        assertTrue(text(screen, R.id.buttonContinue).endsWith("205.00)"))
        screen.findViewById<CheckBox>(R.id.checkBoxTermsAndCondition).isChecked = true
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(settle { AppDriver.currentFragment(screen) is BookEventFragment })
        // The booking form is filled in with the signed-in customer's mobile number.
        assertEquals("17660006", text(screen, R.id.editTextPhone))
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(settle { AppDriver.currentFragment(screen) is SelectPaymentMethodFragment })

        screen.findViewById<View>(R.id.buttonDone).performClick()
        val bankRequest = shadowOf(screen).peekNextStartedActivityForResult()
        val bank = payByBank(screen, me)
        // The bank screen sets its result and finishes once the OTP is verified. Waiting for that
        // makes resultCode and resultIntent final.
        assertTrue(settle { bank.isFinishing })
        // Robolectric does not pass results between activities by itself, so the result is
        // delivered to the payment screen by hand.
        shadowOf(screen).receiveResult(bankRequest.intent, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)

        assertTrue(settle { AppDriver.currentFragment(screen) is EventBookingDetailFragment && text(screen, R.id.textViewEvent) == "Thimphu Tshechu" })
        // single fails on zero bookings and on duplicates, so a payment that books twice is caught
        // here.
        val booking = synchronized(store) { store.eventBookings.single { it.userId == me.id } }
        assertEquals(2, booking.seats)
        assertEquals("Bank", booking.paymentType)
        val paid = synchronized(store) { store.bankTxns.single { it.id == booking.transactionId } }
        assertEquals("Used", paid.status)
        assertEquals("the bank is charged what Continue showed", 205.0, paid.amount!!, 0.001)
        assertEquals(booking.id.toString(), text(screen, R.id.textViewOrderId))
        // The seat price is 2 × 100.00 = 200.00. The total adds the rest, giving 205.00.
        assertEquals("Nu. 200.00", text(screen, R.id.textViewSeatPrice))
        assertEquals("Nu. 205.00", text(screen, R.id.textViewTotal))
    }

    /**
     * Upcoming tickets: the list row, the ticket with one pager page per seat, and two ways to
     * reach the printable ticket.
     */
    @Test
    fun openMyUpcomingTicketItsQrCodesAndThePrintableTicket() {
        val me = customer("17660007")
        val booking = booked(me, eventId = 1, seats = 2)
        val screen = AppDriver.open(IsolatedActivity::class.java, EventListFragment::class.java)
        // child finds the upcoming tab only once its view exists. A count of 1 means the list
        // holds exactly the seeded booking.
        assertTrue(settle { child(screen, UpcomingEventListFragment::class.java)?.let { count(it.requireView().findViewById<RecyclerView>(R.id.recyclerViewEventList)) == 1 } == true })
        val list = child(screen, UpcomingEventListFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewEventList)
        assertEquals("Thimphu Tshechu", text(row(list, 0), R.id.textViewEventName))
        assertTrue(settle { row(list, 0).findViewById<ImageView>(R.id.imageViewEvent).drawable != null })

        row(list, 0).performClick()
        val ticket = AppDriver.follow(screen)
        assertTrue(settle { text(ticket, R.id.textViewEvent) == "Thimphu Tshechu" })
        assertEquals(booking.id.toString(), text(ticket, R.id.textViewOrderId))
        // With 2 seats booked the ticket's pager has 2 pages.
        assertEquals(2, pages(ticket.findViewById(R.id.viewPagerEventImages)))
        ticket.findViewById<View>(R.id.buttonDownloadTicket).performClick()
        assertTrue(settle { AppDriver.currentFragment(ticket) is CMSPageFragment })
        // The printable ticket is a CMSPageFragment that receives the booking id under "ticketId".
        assertEquals(booking.id.toString(), AppDriver.currentFragment(ticket)!!.requireArguments().getString("ticketId"))

        // The list row is still usable on the first screen after the ticket screen opened, and its
        // e-ticket button opens a page titled "Event Ticket".
        row(list, 0).findViewById<View>(R.id.buttonViewETicket).performClick()
        assertTrue(settle { AppDriver.currentFragment(screen) is CMSPageFragment })
        assertEquals("Event Ticket", AppDriver.currentFragment(screen)!!.requireArguments().getString("title"))
    }

    /**
     * Downloading a ticket asks for storage first and queues a download only after the permission
     * is granted.
     */
    @Test
    fun downloadMyUpcomingTicketOnceStorageIsAllowed() {
        val me = customer("17660016")
        val booking = booked(me, eventId = 5, seats = 1)
        val screen = AppDriver.open(IsolatedActivity::class.java, EventListFragment::class.java)
        assertTrue(settle { child(screen, UpcomingEventListFragment::class.java)?.let { count(it.requireView().findViewById<RecyclerView>(R.id.recyclerViewEventList)) == 1 } == true })
        val list = child(screen, UpcomingEventListFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewEventList)
        row(list, 0).findViewById<View>(R.id.imageViewDownload).performClick()

        // Robolectric records the request instead of showing the system dialog. The test grants
        // the permission and then returns the answer itself.
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The granted answer is handed back with the same request code the screen used, so the
        // screen can match it to the download.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val downloads = shadowOf(screen.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertTrue(settle { downloads.requestCount == 1 })
        // The ticket file is named after the booking id. A booking with id 42, for example,
        // downloads baseUrl/files/tickets/event/42.pdf.
        assertEquals("${AppDriver.server.baseUrl}/files/tickets/event/${booking.id}.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    /**
     * Reviewing a past booking from the Completed tab: four stars and a text.
     */
    @Test
    fun reviewAnEventIAttended() {
        val me = customer("17660008")
        val booking = booked(me, eventId = 4, seats = 1)
        val (list, sheet) = openReview()
        assertEquals("Paro Textile Fair", text(row(list, 0), R.id.textViewEventName))
        sheet.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        sheet.findViewById<EditText>(R.id.editTextYourReview).setText("Beautiful kira patterns")
        sheet.findViewById<View>(R.id.buttonSubmit).performClick()

        // booked returns the same object the store holds, so the update after submit shows up on
        // this reference.
        assertTrue(settle { synchronized(store) { booking.rating != null } })
        assertEquals(4.0, booking.rating!!, 0.0)
        // Reviews are kept on the event as triples, and the third part is the text.
        assertTrue(synchronized(store) { booking.event.reviews.any { it.third == "Beautiful kira patterns" } })
        // Once a review is saved, the row shows its rating bar.
        assertTrue(settle { row(list, 0).findViewById<View>(R.id.ratingBar).visibility == View.VISIBLE })
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    fun detailsLoadWhenLocationIsNotAllowed() {
        // With both location permissions denied, the details still load, so no location is needed
        // to show an event.
        customer("17660017")
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = openDetails("1")
        assertEquals("Tashichho Dzong, Thimphu", text(screen, R.id.textViewLocation))
    }

    /**
     * After AppDriver.recreate rebuilds each screen, the filter sheet and the review sheet are
     * both gone.
     */
    @Test
    fun theFilterAndReviewSheetsCloseWhenTheirScreenIsRebuilt() {
        val me = customer("17660018")
        val search = AppDriver.open(IsolatedActivity::class.java, EventSearchFragment::class.java)
        search.findViewById<View>(R.id.imageButtonFilter).performClick()
        assertTrue(settle { sheet(search)?.view != null })
        val rebuiltSearch = AppDriver.recreate(search)
        // sheet returns null when no fragment has the tag, which is what this check waits for.
        assertTrue(settle { sheet(rebuiltSearch) == null })

        booked(me, eventId = 4, seats = 1)
        val (list, _) = openReview()
        // findFragment gets the tab fragment that hosts the list, and from it the activity to
        // rebuild.
        val rebuiltList = AppDriver.recreate(FragmentManager.findFragment<Fragment>(list).requireActivity())
        // The review sheet lives in the Completed tab's child fragment manager, so that is where
        // its absence is checked.
        assertTrue(settle { child(rebuiltList, CompletedEventListFragment::class.java)?.childFragmentManager?.findFragmentByTag("eventRate") == null })
    }

    /**
     * A search with no matches shows the server's message as the only row.
     */
    @Test
    fun searchWithoutMatchesShowsTheServersMessage() {
        customer("17660009")
        val screen = AppDriver.open(IsolatedActivity::class.java, EventSearchFragment::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewEvent)
        assertTrue(settle { count(list) > 1 })
        screen.findViewById<EditText>(R.id.editTextSearch).setText("snowboarding")
        // The cast with as? turns a row that is not a TextView into a failed check instead of an
        // exception.
        assertTrue(settle { count(list) == 1 && (row(list, 0) as? TextView)?.text?.toString() == "No events match" })
    }

    /**
     * Seats cannot go below one, and Continue is blocked until the terms are accepted.
     */
    @Test
    fun seatsAreNotCheckedUntilTheTermsAreAccepted() {
        customer("17660010")
        val screen = openSeats(eventId = 3)
        // Minus at one seat is ignored, so the count stays 1.
        screen.findViewById<View>(R.id.imageViewMinus).performClick()
        assertEquals("never fewer than one seat", "1", text(screen, R.id.textViewCount))
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        // messages returns what the screen showed the user, and the check waits for the terms
        // message there.
        assertTrue(settle { AppDriver.messages(screen).contains("Please accept the terms and conditions.") })
        assertTrue(AppDriver.currentFragment(screen) is SelectSeatFragment)
    }

    /**
     * Asking for more seats than are left is refused.
     */
    @Test
    fun moreSeatsThanAreLeftAreRefused() {
        customer("17660011")
        val screen = openSeats(eventId = 2) // Clock Tower Live has 3 seats
        // Three taps on plus from 1 make 4 seats, one more than the 3 left. The server's refusal
        // starts with the number left.
        repeat(3) { screen.findViewById<View>(R.id.imageViewPlus).performClick() }
        screen.findViewById<CheckBox>(R.id.checkBoxTermsAndCondition).isChecked = true
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(settle { AppDriver.messages(screen).any { it.startsWith("Only 3 seats are left") } })
        // The refusal keeps the user on the seat screen.
        assertTrue(AppDriver.currentFragment(screen) is SelectSeatFragment)
    }

    /**
     * The booking form is opened straight from a seeded request. An email with nothing after "@"
     * is refused before any payment.
     */
    @Test
    fun aBookingNeedsAValidEmail() {
        customer("17660012")
        val screen = AppDriver.open(IsolatedActivity::class.java, BookEventFragment::class.java, bundleOf(Constant.PARAMETERS to request(3)))
        screen.findViewById<EditText>(R.id.editTextEmail).setText("pema@")
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(settle { AppDriver.messages(screen).contains("Please enter a valid email address.") })
        assertTrue(AppDriver.currentFragment(screen) is BookEventFragment)
    }

    /**
     * The bank screen is opened directly. A wrong OTP gets a message, the screen stays open and
     * the transaction is unchanged.
     */
    @Test
    fun aWrongOtpIsRefusedAndNothingIsPaid() {
        val me = customer("17660013")
        val bank = AppDriver.open(IsolatedActivity::class.java, BankListFragment::class.java, bundleOf(Constant.PARAMETERS to request(3), "is_event_booking" to true))
        assertTrue(settle { text(bank, R.id.textViewSelectBank) == "Bank of Bhutan" })
        bank.findViewById<EditText>(R.id.editTextAccountNumber).setText("200123456")
        bank.findViewById<View>(R.id.buttonSendOtp).performClick()
        assertTrue(settle { AppDriver.currentFragment(bank) is PaymentVerificationOTP })
        // The OTP is read from the user's latest transaction. It exists only once Send OTP has
        // succeeded.
        val otp = synchronized(store) { store.bankTxns.last { it.userId == me.id }.otp!! }
        // The typed code always differs from the real one: "222222" if the OTP is "111111",
        // otherwise "111111".
        bank.findViewById<EditText>(R.id.editTextEnterOtp).setText(if (otp == "111111") "222222" else "111111")
        bank.findViewById<View>(R.id.buttonVerify).performClick()

        assertTrue(settle { AppDriver.messages(bank).contains("The OTP you entered is wrong.") })
        // The screen is not finishing, so it returns no result and nothing is booked.
        assertFalse(bank.isFinishing)
        assertEquals("OtpSent", synchronized(store) { store.bankTxns.last { it.userId == me.id }.status })
    }

    /**
     * Payment for 2 seats totalling 210 from an account that holds 150 is refused once the bank
     * screen returns.
     */
    @Test
    fun aBookingIsRefusedWhenTheBankAccountCannotCoverIt() {
        val me = customer("17660014")
        val screen = AppDriver.open(IsolatedActivity::class.java, SelectPaymentMethodFragment::class.java,
            bundleOf("is_event_booking" to true, Constant.PARAMETERS to request(1).apply { totalSeats = "2"; finalAmount = "210" }))
        screen.findViewById<View>(R.id.buttonDone).performClick()
        val bankRequest = shadowOf(screen).peekNextStartedActivityForResult()
        val bank = AppDriver.follow(screen)
        assertTrue(settle { text(bank, R.id.textViewSelectBank) == "Bank of Bhutan" })
        bank.findViewById<View>(R.id.textViewSelectBank).performClick()
        // Item 1 is the second bank in the picker dialog, which replaces the preselected one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("Bhutan National Bank", text(bank, R.id.textViewSelectBank))
        bank.findViewById<EditText>(R.id.editTextAccountNumber).setText("300765432") // 150 in the account
        bank.findViewById<View>(R.id.buttonSendOtp).performClick()
        assertTrue(settle { AppDriver.currentFragment(bank) is PaymentVerificationOTP })
        bank.findViewById<EditText>(R.id.editTextEnterOtp).setText(synchronized(store) { store.bankTxns.last { it.userId == me.id }.otp })
        bank.findViewById<View>(R.id.buttonVerify).performClick()
        // OTP verification succeeds and the bank screen finishes. The balance is checked after its
        // result comes back.
        assertTrue(settle { bank.isFinishing })
        shadowOf(screen).receiveResult(bankRequest.intent, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)

        // 210 is more than the 150 in the account, so the payment screen shows the balance message
        // and does not move on.
        assertTrue(settle { AppDriver.messages(screen).contains("Your bank account has insufficient balance") })
        assertTrue(AppDriver.currentFragment(screen) is SelectPaymentMethodFragment)
        // No booking is created for this user when the balance is too low.
        assertTrue(synchronized(store) { store.eventBookings.none { it.userId == me.id } })
    }

    /**
     * Submitting with zero stars stores a rating of 1.0, so a review is never saved with zero.
     */
    @Test
    fun aReviewWithoutStarsCountsAsOneStar() {
        val me = customer("17660015")
        val booking = booked(me, eventId = 4, seats = 1)
        val (_, sheet) = openReview()
        sheet.findViewById<RatingBar>(R.id.ratingBar).rating = 0f
        sheet.findViewById<View>(R.id.buttonSubmit).performClick()
        assertTrue(settle { synchronized(store) { booking.rating != null } })
        assertEquals(1.0, booking.rating!!, 0.0)
    }

    // ---- helpers ----

    private fun customer(mobile: String, firstName: String = "Sonam"): Customer {
        // signIn creates or finds the user. first throws if no user with this mobile number exists
        // afterwards.
        AppDriver.signIn(mobile, firstName)
        return synchronized(store) { store.users.first { it.mobile == mobile } }
    }

    /** A paid booking of [seats] seats made earlier by [me]. */
    private fun booked(me: Customer, eventId: Int, seats: Int): EventBooking = synchronized(store) {
        // Seeds a booking straight into the store, under its monitor, as if it had already been
        // paid by wallet.
        EventBooking(store.id(), me.id, store.events.first { it.seed.id == eventId }, seats).apply {
            // finalAmount equals amount with no tax added. For event 1 with 2 seats that is 100.00
            // × 2 = 200.00.
            amount = event.seed.amount * seats; finalAmount = amount; paymentType = "Wallet"
            name = "${me.firstName} ${me.lastName}"; email = me.email; countryCode = me.countryCode; phone = me.mobile
            // The same object is added to the store and returned, so tests can read its later
            // changes through it.
            store.eventBookings += this
        }
    }

    /** The price parts EventDetailFragment's "Book" hands on. */
    private fun request(eventId: Int): EventRequest = store.events.first { it.seed.id == eventId }.seed.let { e ->
        EventRequest().apply {
            // Every price part is turned into a whole-number string with toInt before it goes into
            // the request.
            this.eventId = e.id.toString(); amount = e.amount.toInt().toString(); tax = e.tax.toInt().toString()
            commission = e.commission.toInt().toString(); commissionFrom = e.commissionFrom
        }
    }

    /** SelectSeatFragment as EventDetailFragment's "Book" opens it. */
    private fun openSeats(eventId: Int): FragmentActivity =
        AppDriver.open(IsolatedActivity::class.java, SelectSeatFragment::class.java, bundleOf(Constant.PARAMETERS to request(eventId)))

    /** My tickets, "Completed" tab, "Review" on the first past booking: the completed list and the open review sheet. */
    private fun openReview(): Pair<RecyclerView, View> {
        // Opens the ticket list on its default tab, then switches tabs with the next click.
        val screen = AppDriver.open(IsolatedActivity::class.java, EventListFragment::class.java)
        // This label switches to the Completed tab.
        screen.findViewById<View>(R.id.textViewPastRideLabel).performClick()
        // Waits for the completed list to hold exactly one row, which assumes the caller seeded a
        // single past booking.
        assertTrue(settle { child(screen, CompletedEventListFragment::class.java)?.let { count(it.requireView().findViewById<RecyclerView>(R.id.recyclerViewEventList)) == 1 } == true })
        val page = child(screen, CompletedEventListFragment::class.java)!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewEventList)
        row(list, 0).findViewById<View>(R.id.buttonLeaveAReview).performClick()
        assertTrue(settle { page.childFragmentManager.findFragmentByTag("eventRate")?.view != null })
        // Returns the list together with the sheet's view, so callers can fill in the form and
        // then check the row.
        return list to (page.childFragmentManager.findFragmentByTag("eventRate") as EventRateBottomSheet).requireView()
    }

    /** EventDetailFragment as the lists open it, once its details have loaded. */
    private fun openDetails(eventId: String): FragmentActivity {
        // The event id is passed as a string under Constant.EVENT_ID, just as the lists pass it.
        val screen = AppDriver.open(IsolatedActivity::class.java, EventDetailFragment::class.java, bundleOf(Constant.EVENT_ID to eventId))
        val title = store.events.first { it.seed.id.toString() == eventId }.seed.name
        // The title matching the store's event name proves the details have loaded, so callers can
        // read the fields at once.
        assertTrue(settle { text(screen, R.id.textViewEventTitle) == title })
        return screen
    }

    /** The bank leg: Bank of Bhutan is preselected, the account gets an OTP, the OTP is typed. */
    private fun payByBank(from: Activity, me: Customer): FragmentActivity {
        // Must be called right after the payment screen's Done click, because follow picks up the
        // bank screen that click started.
        val bank = AppDriver.follow(from)
        assertTrue(AppDriver.currentFragment(bank) is BankListFragment)
        assertTrue(settle { text(bank, R.id.textViewSelectBank) == "Bank of Bhutan" })
        bank.findViewById<EditText>(R.id.editTextAccountNumber).setText("200123456")
        bank.findViewById<View>(R.id.buttonSendOtp).performClick()
        assertTrue(settle { AppDriver.currentFragment(bank) is PaymentVerificationOTP })
        // The OTP is read from the store under its monitor after Send OTP. It is the latest
        // transaction for this user.
        bank.findViewById<EditText>(R.id.editTextEnterOtp).setText(synchronized(store) { store.bankTxns.last { it.userId == me.id }.otp })
        bank.findViewById<View>(R.id.buttonVerify).performClick()
        // The bank screen is returned unfinished. Callers wait for it to finish and then pass its
        // result back.
        return bank
    }

    /** Runs the main looper, letting the clock move so that frames (layout) happen, until [done] holds. */
    private fun settle(done: () -> Boolean): Boolean = AppDriver.idleUntil {
        // Each check first lets 20 ms of clock pass on the main looper, so posted work, delayed
        // callbacks and layout can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    private fun assertOpened(from: Activity, page: Class<out Fragment>, key: String, value: String) {
        // Takes the oldest started intent off the list, so two calls read two different starts.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(IsolatedActivity::class.java.name, next.component?.className)
        // IsolatedActivity is told which fragment to show through the Serializable extra
        // "first_page".
        assertEquals(page, next.getSerializableExtra("first_page"))
        assertEquals(value, next.getStringExtra(key))
    }

    /**
     * as? gives null when nothing has the tag "eventFilter" or when it has another type.
     */
    private fun sheet(screen: FragmentActivity) = screen.supportFragmentManager.findFragmentByTag("eventFilter") as? EventFilterBottomSheet

    /**
     * Only a tab fragment whose view exists counts. The result is null when the current fragment
     * is not EventListFragment.
     */
    private fun <T : Fragment> child(screen: FragmentActivity, type: Class<T>): T? =
        (AppDriver.currentFragment(screen) as? EventListFragment)?.childFragmentManager?.fragments?.filterIsInstance(type)?.firstOrNull { it.view != null }

    /**
     * A list with no adapter yet counts as empty, so waits on the count keep polling instead of
     * throwing.
     */
    private fun count(list: RecyclerView): Int = list.adapter?.itemCount ?: 0

    /**
     * Same rule for a ViewPager2: no adapter means 0 pages.
     */
    private fun pages(pager: androidx.viewpager2.widget.ViewPager2): Int = pager.adapter?.itemCount ?: 0

    /** The event names the list's rows show. */
    private fun names(list: RecyclerView): List<String> = (0 until count(list)).map { text(row(list, it), R.id.textViewEventName) }

    /** The row at [position], laid out if the list has not been laid out there yet. */
    private fun row(list: RecyclerView, position: Int): View {
        // A holder exists only for rows that have been laid out. Rows not yet laid out are forced
        // into place first.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // Measuring and laying out at a fixed 1080 by 1920 gives the list a size even if no
            // real window has done so.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // A scroll takes effect only on the next layout, so the list is measured and laid out
            // a second time.
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        // If the position is still not bound, for example because it is past the end of the list,
        // the !! throws.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads a TextView found by id anywhere in the activity.
     */
    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /**
     * Reads a TextView found by id within one view, such as a list row.
     */
    private fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    /**
     * True only for VISIBLE. INVISIBLE and GONE both count as not shown.
     */
    private fun screenShows(activity: Activity, id: Int): Boolean = activity.findViewById<View>(id).visibility == View.VISIBLE

}
