package com.pelsaria.customer

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.AddNewCardFragment
import com.pelsaria.customer.ui.activities.home.fragment.BankListFragment
import com.pelsaria.customer.ui.activities.home.fragment.PaymentVerificationOTP
import com.pelsaria.customer.ui.activities.home.fragment.WalletFragment
import com.pelsaria.customer.ui.activities.home.fragment.WalletHistoryFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusBookConfirmationFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusListFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.FutureBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.PassengerDetailsFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusBookConfirmationFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusDetailModifyFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.SelectBusServiceFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.WorldLineFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.standin.Bus
import com.pelsaria.standin.CardRecord
import com.pelsaria.standin.StandInServer
import com.pelsaria.standin.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Jobs: bus tickets, wallet and cards, done through the app's own screens against the stand-in
 * backend. The saved-card list (PaymentMethodListFragment) has no test: nothing in the app navigates to that screen.
 */
@RunWith(RobolectricTestRunner::class)
class BusWalletJobsTest {

    private val store: Store get() = AppDriver.server.store

    @Before
    fun bhutan() {
        // currentCountry is a static on the application class that outlives a single test, so it
        // is set again before each one; location permissions are granted up front so permission
        // checks pass without a request.
        DrukCustomer.currentCountry = "Bhutan"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    // ---- wallet and cards ----

    @Test
    fun topsUpTheWalletFromABankAccountWithAnOtp() {
        // A newly signed-up number starts with an empty wallet, so a balance of 300 afterwards
        // means exactly this top-up was credited.
        AppDriver.signIn("17550001")
        val screen = topUpToTheBankStep("300")
        payByBank(screen, "200123456")

        // After the OTP is verified the screen starts HomeActivityNew; startedActivity only peeks,
        // so idleUntil can check it again and again.
        assertTrue(AppDriver.idleUntil { startedActivity(screen) == HomeActivityNew::class.java.name })
        assertEquals(300.0, storeUser("17550001").wallet, 0.001)
    }

    @Test
    fun cashesTheWalletOutToABankAccount() {
        AppDriver.signIn("17550002")
        giveWallet("17550002", 500.0)
        // createBundle(true) opens WalletFragment in cash-out mode, shown by its "Cash Out" text;
        // opened without it, Confirm leads to the bank top-up step instead.
        val screen = AppDriver.open(IsolatedActivity::class.java, WalletFragment::class.java, WalletFragment.createBundle(true))
        assertTrue(shows(screen, "Cash Out"))

        type(screen, R.id.editTextAmount, "200")
        click(screen, R.id.buttonConfirm)
        // A valid amount makes Confirm raise the bank details dialog, taken here as the newest
        // dialog ShadowDialog knows.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextBankName).setText("Bank of Bhutan")
        dialog.findViewById<EditText>(R.id.editTextBankNumber).setText("200123456")
        dialog.findViewById<EditText>(R.id.editTextConfirmBankNumber).setText("200123456")
        dialog.findViewById<View>(R.id.buttonSubmit).performClick()

        assertTrue(AppDriver.idleUntil { storeUser("17550002").wallet == 300.0 })
        // Either the activity finishing or the page moving on counts as leaving the wallet.
        assertTrue(AppDriver.idleUntil { screen.isFinishing || page(screen) !is WalletFragment })
    }

    @Test
    fun showsTheWalletBalanceAndHistoryPageByPage() {
        AppDriver.signIn("17550003")
        // Thirteen credits of 20 make a balance of 260 and thirteen history entries.
        repeat(13) { giveWallet("17550003", 20.0) }
        val screen = AppDriver.open(IsolatedActivity::class.java, WalletFragment::class.java)

        // The history page is reached through the options menu, not a button.
        shadowOf(screen).clickMenuItem(R.id.menu_history)
        waitFor(screen, WalletHistoryFragment::class.java)

        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewHistory)
        // The first page of history holds 10 of the 13 entries.
        assertTrue(AppDriver.idleUntil { list.adapter?.itemCount == 10 })
        assertTrue(AppDriver.idleUntil { text(screen, R.id.textViewBalanceValue) == "Nu. 260.0" })
        assertTrue(shows(screen, "Cash Rewards"))
        // Scrolling far past the end loads the next page: 10 plus the remaining 3 gives 13 rows.
        list.scrollBy(0, 10_000)
        assertTrue(AppDriver.idleUntil { list.adapter?.itemCount == 13 })

        // Cash out and deposit each start a new activity; follow builds the one this history
        // screen asked for.
        click(screen, R.id.textViewCashOut)
        assertTrue(shows(AppDriver.follow(screen), "Cash Out"))
        click(screen, R.id.textViewDeposit)
        assertTrue(shows(AppDriver.follow(screen), "Top Up"))
    }

    @Test
    fun addsAPaymentCardFromThePaymentChoice() {
        AppDriver.signIn("17550004")
        // isRideFlow false opens the payment choice outside a ride.
        val screen = AppDriver.open(HomeActivityNew::class.java, SelectPaymentMethodFragment::class.java, Bundle().apply { putBoolean("isRideFlow", false) })
        click(screen, R.id.buttonAddCard)
        waitFor(screen, AddNewCardFragment::class.java)

        type(screen, R.id.editTextCardHolderName, "Sonam Choden")
        type(screen, R.id.editTextCardNumber, "4111111111111111")
        // The expiry field opens a date picker instead of taking typed text.
        click(screen, R.id.editTextExpiry)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months count from 0 in DatePicker, so 5 is June, which the field shows as 06/2031.
        picker.updateDate(2031, 5, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("06/2031", text(screen, R.id.editTextExpiry))
        type(screen, R.id.editTextCVV, "123")
        click(screen, R.id.buttonAdd)

        waitFor(screen, SelectPaymentMethodFragment::class.java)
        // single also asserts that exactly one card was stored for this user.
        val card = synchronized(store) { store.cards.single { it.userId == storeUser("17550004").id } }
        // Only the last four digits of 4111111111111111 are kept; the rest are masked.
        assertEquals("XXXX XXXX XXXX 1111", card.number)
        assertEquals("06/2031", card.expiry)
        val cards = screen.findViewById<RecyclerView>(R.id.recyclerViewCardList)
        assertTrue(AppDriver.idleUntil { cards.adapter?.itemCount == 1 })
        assertTrue(texts(row(cards, 0)).contains("XXXX XXXX XXXX 1111"))
        // Tapping the row selects the card, and Done then returns its id under card_id in the
        // result intent.
        row(cards, 0).performClick()
        click(screen, R.id.buttonDone)
        // A missing card_id extra would read as the default 0.
        assertEquals(card.id, shadowOf(screen).resultIntent.getIntExtra("card_id", 0))
    }

    @Test
    fun aCardAlreadyAddedIsRefusedAndTheFormStays() {
        AppDriver.signIn("17550007")
        // The same masked number and expiry are put straight into the store, so the card typed
        // below matches one already saved.
        synchronized(store) { store.cards += CardRecord(store.id(), storeUser("17550007").id, "Visa", "Sonam Choden", "XXXX XXXX XXXX 1111", "06/2031", "2026-01-01") }
        val screen = AppDriver.open(IsolatedActivity::class.java, AddNewCardFragment::class.java)
        type(screen, R.id.editTextCardHolderName, "Sonam Choden")
        type(screen, R.id.editTextCardNumber, "4111111111111111")
        click(screen, R.id.editTextExpiry)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2031, 5, 1); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
        type(screen, R.id.editTextCVV, "123")
        click(screen, R.id.buttonAdd)

        // The refusal is shown on screen and the form is not left.
        assertTrue(AppDriver.idleUntil { shows(screen, "This card is already added") })
        assertTrue(AppDriver.currentFragment(screen) is AddNewCardFragment)
    }

    @Test
    fun theBankTickedOnThePaymentChoiceIsWhatDoneReturnsEvenWithASavedCard() {
        AppDriver.signIn("17550005")
        // A saved card exists but is never tapped, so the Bank choice shown by default stays
        // selected.
        synchronized(store) { store.cards += CardRecord(store.id(), storeUser("17550005").id, "Visa", "Sonam Choden", "XXXX XXXX XXXX 1111", "06/2031", "2026-01-01") }
        val screen = AppDriver.open(HomeActivityNew::class.java, SelectPaymentMethodFragment::class.java, Bundle().apply { putBoolean("isRideFlow", false) })
        // Waiting for the card list makes sure Done is pressed after the saved card has loaded.
        assertTrue(AppDriver.idleUntil { screen.findViewById<RecyclerView>(R.id.recyclerViewCardList).adapter?.itemCount == 1 })

        click(screen, R.id.buttonDone)

        val result = shadowOf(screen).resultIntent
        assertEquals("Bank", result.getStringExtra("payment_type"))
        // Bank as payment type and no card_id extra at all.
        assertTrue(!result.hasExtra("card_id"))
    }

    // ---- bus tickets ----

    @Test
    fun searchesABusAndReservesSeatsWithPassengerDetails() {
        AppDriver.signIn("17550101", "Karma")
        // reserveOneWay stops on the booking confirmation, with the seats held but not paid.
        val confirm = reserveOneWay(listOf("B1", "B2"))

        assertEquals("Druk Express", text(confirm, R.id.textViewTravelsName))
        assertEquals("Thimphu", text(confirm, R.id.textViewStartPointName))
        assertEquals("Paro", text(confirm, R.id.textViewEndPointName))
        assertEquals("2", text(confirm, R.id.textViewTotalPersonCount))
        // Two seats at 160 each give 320, the same per-seat fare the one-seat booking later shows.
        assertEquals("Nu. 320.0", text(confirm, R.id.textViewTotalCost))
        val held = synchronized(store) { store.busBookings.single { it.userId == storeUser("17550101").id } }
        // Blocked is the held state before payment; the payment tests expect Confirmed and Paid
        // afterwards.
        assertEquals("Blocked", held.status)
        // The store keeps its own seat ids, not the names on the map, so B1 and B2 come back as
        // these values.
        assertEquals(listOf("5", "6"), held.seats)
        // The names were built by enterPassengers from each seat name.
        assertEquals(listOf("Passenger B1", "Passenger B2"), held.passengers.map { it["name"] })
    }

    @Test
    fun aPromoCodeRemovedAfterBookingWithItGivesNoDiscountOnTheNextBooking() {
        AppDriver.signIn("17550111")
        val buses = openOneWaySeatMap()
        chooseSeats(buses, 1, listOf("A3"))
        // The promo dialog takes the code in editTextReason and applies it with buttonYes.
        promoDialog(buses).run { findViewById<EditText>(R.id.editTextReason).setText("BUS20"); findViewById<View>(R.id.buttonYes).performClick() }
        assertTrue(AppDriver.idleUntil { text(buses, R.id.textViewPromocode) == "BUS20" })
        // Three submits pass the seats, the boarding point and the drop-off point.
        repeat(3) { click(buses, R.id.buttonSubmit) }
        enterPassengers(buses)
        waitFor(buses, BusBookConfirmationFragment::class.java)
        // One seat at 160 with BUS20 shows a discount of 30.
        assertTrue(AppDriver.idleUntil { text(buses, R.id.textViewPromocodeDiscount) == "- Nu. 30.0" })

        repeat(2) { buses.onBackPressed(); idle() } // back to the seats, the promo code removed, booked again
        waitFor(buses, BusDetailFragment::class.java)
        chooseSeats(buses, 1, listOf("A4"))
        // buttonRemove clears the code that was applied for the first booking before the second
        // seat is booked.
        promoDialog(buses).findViewById<View>(R.id.buttonRemove).performClick()
        repeat(3) { click(buses, R.id.buttonSubmit) }
        enterPassengers(buses)
        waitFor(buses, BusBookConfirmationFragment::class.java)
        // 160 is the full one-seat fare, and the discount line must read zero, so the removed code
        // leaves nothing behind.
        assertTrue(AppDriver.idleUntil { text(buses, R.id.textViewTotalCost) == "Nu. 160.0" })
        assertEquals("- Nu. 0.0", text(buses, R.id.textViewPromocodeDiscount))
    }

    @Test
    fun modifiesTheOnwardSeatsWhileConfirmingAReturnTrip() {
        AppDriver.signIn("17550103", "Pema")
        // Both legs on seat E1: onward with Druk Express (bus 1), return with Dhug Transport (bus
        // 2).
        val confirm = reserveReturn(onward = listOf("E1"), back = listOf("E1"))
        assertEquals("Druk Express", text(confirm, R.id.textViewTravelsName))
        assertEquals("Dhug Transport", text(confirm, R.id.textViewReturnTravelsName))
        assertEquals("E1", text(confirm, R.id.textViewSelectedSeat))

        // Here Next reaches the drop-off list; the following test reaches it through the tab
        // instead.
        modifyOnwardSeat(confirm, "F1", toDropOff = R.id.buttonSubmit)
        // Filtered on type and status to the onward leg that is still held after the change.
        val onward = synchronized(store) { store.busBookings.single { it.userId == storeUser("17550103").id && it.type == "Onward" && it.status == "Blocked" } }
        // The held onward leg now carries F1's seat id in the store's own numbering.
        assertEquals(listOf("21"), onward.seats)
    }

    @Test
    fun modifiesTheOnwardSeatsWhenTheDropOffTabIsTappedInsteadOfNext() {
        AppDriver.signIn("17550112")
        val confirm = reserveReturn(onward = listOf("E3"), back = listOf("E3"))
        // Only the route to the drop-off list differs; modifyOnwardSeat itself asserts that the
        // new seat is shown.
        modifyOnwardSeat(confirm, "F3", toDropOff = R.id.textViewLabelPickUpPoint)
    }

    @Test
    fun aPromoCodeEnteredWhileModifyingTheOnwardSeatsIsChecked() {
        AppDriver.signIn("17550114")
        val confirm = reserveReturn(onward = listOf("D3"), back = listOf("D3"))
        click(confirm, R.id.textViewModify)
        waitFor(confirm, ReturnBusDetailModifyFragment::class.java)
        chooseSeats(confirm, 1, listOf("D4"))
        val modify = AppDriver.currentFragment(confirm)!!.requireView() // the confirmation below has the same ids
        // The tap goes through the modify page's own view, since an activity-wide lookup could
        // find the confirmation's copy of the id first.
        modify.findViewById<View>(R.id.textViewPromocodeLabel).performClick()
        assertTrue(AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.editTextReason)?.isShown == true })
        ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.editTextReason).setText("BUS20"); findViewById<View>(R.id.buttonYes).performClick() }
        // The code appears on the modify page only once it has been accepted.
        assertTrue(AppDriver.idleUntil { modify.findViewById<TextView>(R.id.textViewPromocode).text.toString() == "BUS20" })
    }

    @Test
    fun aDatePickedOnTheReturnBusListIsTheDateTheReturnLegIsHeldFor() {
        AppDriver.signIn("17550113")
        // The return leg is moved to today plus three on the return bus list, away from the
        // searched day two.
        val confirm = reserveReturn(onward = listOf("E4"), back = listOf("E2"), backOn = day(3))

        val back = synchronized(store) { store.busBookings.single { it.userId == storeUser("17550113").id && it.type == "Return" && it.status == "Blocked" } }
        // The held return leg's date is that day in the store's yyyy-MM-dd form.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day(3).time), back.date)
        // The confirmation shows the same day as dd MMM, yyyy; startsWith lets further text follow
        // it.
        assertTrue(AppDriver.idleUntil { text(confirm, R.id.textViewReturnOnwardDate).startsWith(SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(day(3).time)) })
    }

    @Test
    fun paysForABusBookingByBankAndOtpAndGetsTheReceipt() {
        AppDriver.signIn("17550102")
        val screen = reserveOneWay(listOf("C1", "C3"))
        // Pay now leads to the payment choice, where Bank is the default choice.
        click(screen, R.id.buttonPayNow)
        waitFor(screen, SelectPaymentMethodFragment::class.java)
        payBusBookingByBank(screen)

        waitFor(screen, BusReceiptFragment::class.java)
        assertTrue(AppDriver.idleUntil { text(screen, R.id.textViewPaymentType) == "Bank" })
        // C1 and C3 at 160 each: 320.
        assertEquals("Nu. 320.0", text(screen, R.id.textViewTotalCost))
        // Seat names are joined with a comma and no space.
        assertEquals("C1,C3", text(screen, R.id.textViewSelectedSeat))
        val booking = synchronized(store) { store.busBookings.single { it.userId == storeUser("17550102").id } }
        // Once paid, the booking is both confirmed and paid.
        assertEquals("Confirmed" to "Paid", booking.status to booking.paymentStatus)
        click(screen, R.id.buttonSubmit)
        // The receipt's submit starts HomeActivityNew with booking_id passed as a string.
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivityNew::class.java.name, home.component!!.className)
        assertEquals(booking.id.toString(), home.getStringExtra("booking_id"))

        // home opens the upcoming ticket, one QR code per passenger
        val ticket = AppDriver.follow(AppDriver.start(home))
        waitFor(ticket, FutureBusBookingDetailFragment::class.java)
        // Two passengers, so two QR codes on the upcoming ticket.
        assertTrue(AppDriver.idleUntil { ticket.findViewById<RecyclerView>(R.id.recyclerViewQR).adapter?.itemCount == 2 })
    }

    @Test
    fun paysForABusBookingOnTheCardPage() {
        AppDriver.signIn("17550104")
        val screen = reserveOneWay(listOf("D1"))
        openCardPage(screen)

        StandInServer.cardPaymentsPaid = true
        try {
            finishCardPage(screen)
        } finally {
            StandInServer.cardPaymentsPaid = false
        }
        waitFor(screen, BusReceiptFragment::class.java)
        // Card as payment type on the receipt.
        assertTrue(AppDriver.idleUntil { text(screen, R.id.textViewPaymentType) == "Card" })
        val booking = synchronized(store) { store.busBookings.single { it.userId == storeUser("17550104").id } }
        assertEquals("Confirmed" to "Paid", booking.status to booking.paymentStatus)
    }

    // ---- rules and error paths these jobs rest on ----

    @Test
    fun aTooShortAccountNumberIsRefusedBeforeAnyOtpIsSent() {
        AppDriver.signIn("17550201")
        val screen = topUpToTheBankStep("100")

        // Five characters, below the 7 to 25 range the message states.
        type(screen, R.id.editTextAccountNumber, "20012")
        click(screen, R.id.buttonSendOtp)

        assertTrue(shows(screen, "Please enter a valid account number (7 to 25 characters)."))
        assertTrue(page(screen) is BankListFragment)
        // all is true on an empty list, so this passes when no transaction exists or when every
        // one is still Created, meaning no OTP was sent.
        assertTrue(synchronized(store) { store.bankTxns.filter { it.userId == storeUser("17550201").id }.all { it.status == "Created" } })
    }

    @Test
    fun aWrongOtpIsRefusedAndTheWalletStaysAsItWas() {
        AppDriver.signIn("17550202")
        val screen = topUpToTheBankStep("100")
        type(screen, R.id.editTextAccountNumber, "200123456")
        click(screen, R.id.buttonSendOtp)
        waitFor(screen, PaymentVerificationOTP::class.java)
        val txn = synchronized(store) { store.bankTxns.last { it.userId == storeUser("17550202").id } }

        type(screen, R.id.editTextEnterOtp, if (txn.otp == "111111") "222222" else "111111")
        click(screen, R.id.buttonVerify)

        assertTrue(AppDriver.idleUntil { shows(screen, "The OTP you entered is wrong.") })
        assertTrue(page(screen) is PaymentVerificationOTP)
        // The refused entry is counted once on the transaction.
        assertEquals(1, txn.attempts)
        assertEquals(0.0, storeUser("17550202").wallet, 0.001)
    }

    @Test
    fun aTopUpOverTheBanksTransactionLimitFailsWithItsReason() {
        AppDriver.signIn("17550203")
        // The account is looked up first so its balance can be compared after the refused payment.
        val account = synchronized(store) { store.bankAccounts.first { it.accountNumber == "400111222" } }
        val balance = account.balance
        val screen = topUpToTheBankStep("600")
        click(screen, R.id.textViewSelectBank)
        // Item 2 of the bank list is the bank the next assertion names.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(2)
        idle()
        assertEquals("Druk PNB Bank", text(screen, R.id.textViewSelectBank))

        payByBank(screen, "400111222")

        // 600 is over this bank's limit: the reason is shown, and neither the wallet nor the
        // account balance moves.
        assertTrue(AppDriver.idleUntil { shows(screen, "The amount is over your bank's transaction limit") })
        assertEquals(0.0, storeUser("17550203").wallet, 0.001)
        assertEquals(balance, account.balance, 0.001)
        // No activity was started, so the screen did not go home.
        assertNull(startedActivity(screen))
    }

    @Test
    fun aCashOutAboveTheBalanceIsRefused() {
        AppDriver.signIn("17550204")
        giveWallet("17550204", 100.0)
        val screen = AppDriver.open(IsolatedActivity::class.java, WalletFragment::class.java, WalletFragment.createBundle(true))

        // 150 against a balance of 100 is refused before any dialog opens.
        type(screen, R.id.editTextAmount, "150")
        click(screen, R.id.buttonConfirm)

        assertTrue(shows(screen, "Insufficient cash rewards"))
        // Either no dialog was ever made or the latest one is no longer showing.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertEquals(100.0, storeUser("17550204").wallet, 0.001)
    }

    @Test
    fun aLoneDecimalPointIsRefusedAsATopUpAmount() {
        AppDriver.signIn("17550006")
        val screen = AppDriver.open(IsolatedActivity::class.java, WalletFragment::class.java)

        // A lone point cannot be read as an amount.
        type(screen, R.id.editTextAmount, ".")
        click(screen, R.id.buttonConfirm)

        assertTrue(shows(screen, "Please enter valid amount"))
        assertTrue(page(screen) is WalletFragment)
    }

    @Test
    fun everySeatNeedsAPassengerNameAndCidBeforeSeatsAreHeld() {
        AppDriver.signIn("17550205")
        val buses = openOneWaySeatMap()
        chooseSeats(buses, 1, listOf("G1", "G2"))
        repeat(3) { click(buses, R.id.buttonSubmit) }
        waitFor(buses, PassengerDetailsFragment::class.java)
        // Only the first of the two passenger rows is filled in.
        row(buses.findViewById(R.id.recyclerViewPassengerDetails), 0).findViewById<EditText>(R.id.editTextName).setText("Dorji")
        row(buses.findViewById(R.id.recyclerViewPassengerDetails), 0).findViewById<EditText>(R.id.editTextCIDOrPassport).setText("11600000001")

        click(buses, R.id.buttonSubmit)

        // The message names the seat whose details are missing, G2.
        assertTrue(shows(buses, "Please enter details for Seat Number : G2"))
        assertTrue(page(buses) is PassengerDetailsFragment)
        // No booking exists for this user, so no seats were held.
        assertTrue(synchronized(store) { store.busBookings.none { it.userId == storeUser("17550205").id } })
    }

    @Test
    fun anUnpaidCardPageSendsTheCustomerHomeAndTheTicketIsNotIssued() {
        AppDriver.signIn("17550206")
        val screen = reserveOneWay(listOf("H1"))
        openCardPage(screen)

        // cardPaymentsPaid is left false here, so the card page ends unpaid.
        finishCardPage(screen)

        // Home is started instead of a receipt.
        assertEquals(HomeActivityNew::class.java.name, startedActivity(screen))
        val booking = synchronized(store) { store.busBookings.single { it.userId == storeUser("17550206").id } }
        assertEquals("Failed", booking.paymentStatus)
        // Payment status Failed, and the booking is never Confirmed.
        assertTrue(booking.status != "Confirmed")
    }

    @Test
    fun aReturnTripPaidByBankBooksBothLegsForBothFares() {
        AppDriver.signIn("17550207")
        val screen = reserveReturn(onward = listOf("C2"), back = listOf("F1"))
        // Onward C2 and return F1 together cost 315.
        assertTrue(AppDriver.idleUntil { text(screen, R.id.textViewTotalCost) == "Nu. 315.0" })
        click(screen, R.id.buttonPayNow)
        waitFor(screen, SelectPaymentMethodFragment::class.java)
        payBusBookingByBank(screen)

        waitFor(screen, ReturnBusReceiptFragment::class.java)
        assertTrue(AppDriver.idleUntil { text(screen, R.id.textViewTotalCost) == "Nu. 315.0" })
        // Legs marked Deleted are left out; both remaining legs must be confirmed and paid.
        val legs = synchronized(store) { store.busBookings.filter { it.userId == storeUser("17550207").id && it.status != "Deleted" } }
        assertEquals(listOf("Confirmed" to "Paid", "Confirmed" to "Paid"), legs.map { it.status to it.paymentStatus })
    }

    // ---- helpers ----

    /** What the screen shows, its snackbar included, contains [message]. */
    private fun shows(screen: FragmentActivity, message: String) = AppDriver.screenText(screen.window.decorView).any { it.contains(message) }

    /**
     * Today plus offset days in the default time zone; day(1) is tomorrow.
     */
    private fun day(offset: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }

    /**
     * On the return confirmation: Modify, [seat] for the onward leg, the first boarding point, then [toDropOff] (Next or the
     * drop-off tab), the first drop-off point, submit; back on the confirmation showing [seat].
     */
    private fun modifyOnwardSeat(confirm: FragmentActivity, seat: String, toDropOff: Int) {
        click(confirm, R.id.textViewModify)
        waitFor(confirm, ReturnBusDetailModifyFragment::class.java)
        // The operator name shows once the modify page has loaded its bus data.
        assertTrue(AppDriver.idleUntil { AppDriver.screenText(confirm.window.decorView).contains("AppCompatTextView: Druk Express") })
        chooseSeats(confirm, 1, listOf(seat))
        click(confirm, R.id.buttonSubmit)
        // Row 0 is the first boarding point; row lays the list out before the row is fetched.
        row(confirm.findViewById(R.id.recyclerViewBoardingPoint), 0).performClick()
        click(confirm, toDropOff)
        row(confirm.findViewById(R.id.recyclerViewDropOffPoint), 0).performClick()
        click(confirm, R.id.buttonSubmit)

        waitFor(confirm, ReturnBusBookConfirmationFragment::class.java)
        assertTrue(AppDriver.idleUntil { text(confirm, R.id.textViewSelectedSeat) == seat })
    }

    /** On BusDetailFragment, its seat map loaded: opens the promo code dialog (CustomPromocodeDialog). */
    private fun promoDialog(screen: FragmentActivity): Dialog {
        click(screen, R.id.textViewPromocodeLabel)
        // The dialog counts as open once its code field is shown.
        assertTrue(AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.editTextReason)?.isShown == true })
        return ShadowDialog.getLatestDialog()
    }

    /** One way, Thimphu to Paro tomorrow on the Druk Express (route 5), [seats] by name: up to the confirmation screen. */
    private fun reserveOneWay(seats: List<String>): FragmentActivity {
        val buses = openOneWaySeatMap()
        chooseSeats(buses, 1, seats)
        repeat(3) { click(buses, R.id.buttonSubmit) } // Proceed (seats), Next (boarding point), Book (drop-off point)
        enterPassengers(buses)
        waitFor(buses, BusBookConfirmationFragment::class.java)
        // A non-empty operator name marks the confirmation as filled in.
        assertTrue(AppDriver.idleUntil { text(buses, R.id.textViewTravelsName).isNotEmpty() })
        return buses
    }

    /** One way up to the seat map: Thimphu to Paro, tomorrow, the one bus found (Druk Express). */
    private fun openOneWaySeatMap(): FragmentActivity {
        // IsolatedActivity hosts the search page passed as first_page.
        val search = AppDriver.open(IsolatedActivity::class.java, SelectBusServiceFragment::class.java)
        // No tap precedes this first pickStation, so the search page has already asked for the
        // from-station picker when it opened.
        pickStation(search, "Thim", "Thimphu")
        click(search, R.id.textViewDepartureDate)
        pickDate(day(1))
        click(search, R.id.editTextToAddress)
        pickStation(search, "par", "Paro")
        click(search, R.id.buttonDone)
        // Done starts a new activity that holds the bus list.
        val buses = AppDriver.follow(search)
        openFirstBus(buses)
        return buses
    }

    /** On BusListFragment: waits for the buses found and opens the first one's seats (BusDetailFragment). */
    private fun openFirstBus(screen: FragmentActivity) {
        waitFor(screen, BusListFragment::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewBusList)
        assertTrue(AppDriver.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        row(list, 0).findViewById<View>(R.id.textViewViewSeat).performClick()
        idle()
        waitFor(screen, BusDetailFragment::class.java)
    }

    /** Return: Thimphu to Paro tomorrow (Druk Express), back the day after (Dhug Transport), or on [backOn] picked on the return list: up to the return confirmation. */
    private fun reserveReturn(onward: List<String>, back: List<String>, backOn: Calendar? = null): FragmentActivity {
        val search = AppDriver.open(IsolatedActivity::class.java, SelectBusServiceFragment::class.java)
        pickStation(search, "Thim", "Thimphu")
        click(search, R.id.textViewDepartureDate)
        pickDate(day(1))
        click(search, R.id.editTextToAddress)
        pickStation(search, "par", "Paro")
        // Switches to a return trip so the return date field can be used.
        click(search, R.id.textViewReturnWay)
        click(search, R.id.textViewReturnDate)
        pickDate(day(2))
        click(search, R.id.buttonDone)
        // the pickers' intents stay in the started list too: wait for the bus list itself (Done may first check the return route)
        assertTrue(AppDriver.idleUntil { shadowOf(search).peekNextStartedActivity()?.getSerializableExtra("first_page") == BusListFragment::class.java })
        val buses = AppDriver.follow(search)
        // Bus 1 carries the onward leg and bus 2 the return; each pass repeats seat choice, points
        // and passengers in the same activity.
        for ((busId, seats) in listOf(1 to onward, 2 to back)) {
            // Only before the return list does a picked date replace the searched day two.
            if (busId == 2 && backOn != null) {
                waitFor(buses, BusListFragment::class.java)
                click(buses, R.id.buttonCalender)
                pickDate(backOn)
            }
            openFirstBus(buses)
            chooseSeats(buses, busId, seats)
            repeat(3) { click(buses, R.id.buttonSubmit) }
            enterPassengers(buses)
        }
        waitFor(buses, ReturnBusBookConfirmationFragment::class.java)
        assertTrue(AppDriver.idleUntil { text(buses, R.id.textViewReturnTravelsName).isNotEmpty() })
        return buses
    }

    /** From the booking confirmation: Pay now, Card, Done: the booking is made and the card page opens (WorldLineFragment). */
    private fun openCardPage(screen: FragmentActivity) {
        click(screen, R.id.buttonPayNow)
        waitFor(screen, SelectPaymentMethodFragment::class.java)
        // Card is chosen instead of the default Bank before Done.
        click(screen, R.id.textViewCard)
        click(screen, R.id.buttonDone)
        waitFor(screen, WorldLineFragment::class.java)
    }

    /** The card page in the WebView: loaded as a browser would (the host's WebView loads nothing), its end reported to the page's client. */
    private fun finishCardPage(screen: FragmentActivity) {
        val web = screen.findViewById<WebView>(R.id.webview)
        var end = shadowOf(web).lastLoadedUrl
        // The fetch runs on its own thread and join waits for it, so end holds the URL reached
        // after any redirects before onPageFinished gets it.
        val thread = Thread { end = (URL(end).openConnection() as HttpURLConnection).run { inputStream.close(); url.toString() } }
        thread.start()
        thread.join()
        // Reporting the finished page with that URL is what moves the app past the card page.
        shadowOf(web).webViewClient.onPageFinished(web, end)
        idle()
    }

    /** On BusDetailFragment or ReturnBusDetailModifyFragment: waits for the seat map and the points, then taps [seats] (names as the stand-in names them) of bus [busId]. */
    private fun chooseSeats(screen: FragmentActivity, busId: Int, seats: List<String>) {
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerViewBusSeat)
        // Waits for both the seats and the drop-off adapter, so the later steps find both lists
        // ready.
        assertTrue(AppDriver.idleUntil { (grid.adapter?.itemCount ?: 0) > 0 && screen.findViewById<RecyclerView>(R.id.recyclerViewDropOffPoint).adapter != null })
        val cells = Bus.seatMap(store.seed.buses.first { it.id == busId }).filter { !it.upper }
        for (seat in seats) {
            // An unknown name gives an index of -1, for which row finds no holder.
            row(grid, cells.indexOfFirst { it.name == seat }).performClick()
            idle()
        }
    }

    /** On PassengerDetailsFragment: a name and a CID number for each seat, then submit. */
    private fun enterPassengers(screen: FragmentActivity) {
        waitFor(screen, PassengerDetailsFragment::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewPassengerDetails)
        // A selected-seat text such as C1,C3 gives one passenger row per seat.
        val seats = text(screen, R.id.textViewSelectedSeat).split(",")
        for (i in seats.indices) {
            row(list, i).findViewById<EditText>(R.id.editTextName).setText("Passenger ${seats[i].trim()}")
            // The CIDs differ by row: 11600000123 for row 0, 11600001123 for row 1.
            row(list, i).findViewById<EditText>(R.id.editTextCIDOrPassport).setText("1160000${i}123")
        }
        click(screen, R.id.buttonSubmit)
    }

    /** The station picker SearchStationListFragment that [screen] opened for a result: types, taps [name], hands the result back. */
    private fun pickStation(screen: FragmentActivity, typed: String, name: String) {
        // Takes the pending request off the queue so the picker's result can be routed back to it.
        val request = shadowOf(screen).nextStartedActivityForResult
        val picker = AppDriver.start(request.intent)
        picker.findViewById<SearchView>(R.id.searchView).setQuery(typed, false)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the filtered list contains a row showing the station.
        assertTrue(AppDriver.idleUntil { (0 until (list.adapter?.itemCount ?: 0)).any { texts(row(list, it)).contains(name) } })
        (0 until list.adapter!!.itemCount).map { row(list, it) }.first { texts(it).contains(name) }.performClick()
        idle()
        // Choosing a station must finish the picker with a result.
        assertTrue(picker.isFinishing)
        // The picker is built as a separate activity, so its result is delivered back to the
        // search screen by hand.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
    }

    /** The date picker dialog on screen: [date], then OK. */
    private fun pickDate(date: Calendar) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month passes through unchanged because Calendar and DatePicker both count months
        // from 0.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }


    /** Item [position] of [list], laid out (the host has no real screen to lay it out on). */
    private fun row(list: RecyclerView, position: Int): View {
        // An exact 1080 by 20000 pass lays out enough rows for findViewHolderForAdapterPosition to
        // return a holder for each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Every text under [v], shown or not. */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The first user with this mobile; each test's own number keeps the match unique.
     */
    private fun storeUser(mobile: String) = synchronized(store) { store.users.first { it.mobile == mobile } }

    /** Money in the wallet (as a past top-up left it), and the session's copy of the user refreshed as the app does. */
    private fun giveWallet(mobile: String, amount: Double) {
        // Credits the store directly, then reloads the details so the session's user carries the
        // new balance before any screen reads it.
        synchronized(store) { store.credit(storeUser(mobile), amount, "Top-up") }
        val graph = Injector.INSTANCE.applicationComponent
        graph.providerSession().user = graph.provideUserRepository().getUserDetails().blockingGet().responseBody!!.data
    }

    /** The wallet's top-up of [amount]: Confirm opens the bank step, with its first bank chosen. */
    private fun topUpToTheBankStep(amount: String): FragmentActivity {
        val screen = AppDriver.open(IsolatedActivity::class.java, WalletFragment::class.java)
        type(screen, R.id.editTextAmount, amount)
        click(screen, R.id.buttonConfirm)
        waitFor(screen, BankListFragment::class.java)
        // The first bank's name shows once the bank list has loaded and been chosen.
        assertTrue(AppDriver.idleUntil { text(screen, R.id.textViewSelectBank) == "Bank of Bhutan" })
        return screen
    }

    /** SelectPaymentMethodFragment with Bank chosen: Done opens the bank step in its own HomeActivityNew for a result, which comes back here. */
    private fun payBusBookingByBank(screen: FragmentActivity) {
        // Done with Bank starts a separate HomeActivityNew for a result.
        click(screen, R.id.buttonDone)
        val request = shadowOf(screen).nextStartedActivityForResult
        val bank = AppDriver.start(request.intent)
        waitFor(bank, BankListFragment::class.java)
        assertTrue(AppDriver.idleUntil { text(bank, R.id.textViewSelectBank) == "Bank of Bhutan" })
        payByBank(bank, "200123456")
        // The bank activity finishes once paid; its result is then handed back to the booking
        // screen.
        assertTrue(AppDriver.idleUntil { bank.isFinishing })
        shadowOf(screen).receiveResult(request.intent, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)
    }

    /** The shared bank step (BankListFragment → PaymentVerificationOTP): first bank, [account], the OTP the bank sent. */
    private fun payByBank(screen: FragmentActivity, account: String) {
        type(screen, R.id.editTextAccountNumber, account)
        click(screen, R.id.buttonSendOtp)
        waitFor(screen, PaymentVerificationOTP::class.java)
        // The OTP comes from the latest transaction on this account number in the store.
        val otp = synchronized(store) { store.bankTxns.last { it.account?.accountNumber == account }.otp!! }
        type(screen, R.id.editTextEnterOtp, otp)
        click(screen, R.id.buttonVerify)
    }

    /**
     * Only sets the text without idling; the click that follows does the idle.
     */
    private fun type(screen: FragmentActivity, id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)

    private fun click(screen: FragmentActivity, id: Int) {
        // Each tap is followed by an idle, so work it posts runs before the next step.
        screen.findViewById<View>(id).performClick()
        idle()
    }

    private fun idle() = AppDriver.idleUntil()


    /**
     * Empty when the view is not there yet, so idleUntil can keep polling before the page exists.
     */
    private fun text(screen: FragmentActivity, id: Int): String = screen.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /**
     * Reads BaseActivity's own record of the current fragment.
     */
    private fun page(screen: FragmentActivity): Fragment? = (screen as BaseActivity).currentFragment

    /**
     * On failure the message lists the current page and everything the screen showed.
     */
    private fun waitFor(screen: FragmentActivity, page: Class<out Fragment>) =
        assertTrue("${page.simpleName} expected, was ${page(screen)}: ${AppDriver.screenText(screen.window.decorView)}", AppDriver.idleUntil { page.isInstance(page(screen)) })

    /**
     * Peeking leaves the intent queued, unlike nextStartedActivity, so it can be checked many
     * times and still be followed afterwards.
     */
    private fun startedActivity(screen: FragmentActivity): String? = shadowOf(screen).peekNextStartedActivity()?.component?.className
}
