/*
 * Lets the user choose how to pay for a bus or event booking. Depending on the arguments and the
 * choice, it returns the choice to the calling activity, opens a bank selection screen, or creates
 * the booking through HomeViewModel. The choice is held in paymentType and cardId, which the
 * option clicks and the card list selection rewrite. registerObserver runs in onCreate, before
 * bindData requests cards, so each response (card list, event booking, bus booking) reaches an
 * observer that hides the loader and then navigates or shows the error. Bank payments come back
 * through onActivityResult with a transaction id, and that result triggers the booking call.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.getOrderId
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.data.EventRequest
import com.pelsaria.customer.data.pojo.BusBookingPassData
import com.pelsaria.customer.data.pojo.Card
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.fragment.EventBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.adapters.SelectCardListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.AddNewCardFragment
import com.pelsaria.customer.ui.activities.home.fragment.BankListFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.WorldLineFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.google.gson.Gson
import dagger.Lazy
import kotlinx.android.synthetic.main.home_fragment_select_payment_method.*
import java.util.Calendar
import javax.inject.Inject

/**
 * Back navigation is allowed until an event booking succeeds, at which point isBackAllow turns
 * false.
 */
class SelectPaymentMethodFragment : BaseFragment(), View.OnClickListener {

    // Required arguments: a missing key fails with "Missing Argument", a value of the wrong type with the key name
    private val busBookingPassData: BusBookingPassData by lazy {
        val value = arguments?.get("bus_booking_pass_data") ?: throw IllegalArgumentException("Missing Argument")
        value as? BusBookingPassData ?: throw IllegalArgumentException("bus_booking_pass_data")
    }
    private val fromStation: Station by lazy {
        val value = arguments?.get("from_station") ?: throw IllegalArgumentException("Missing Argument")
        value as? Station ?: throw IllegalArgumentException("from_station")
    }
    private val toStation: Station by lazy {
        val value = arguments?.get("to_station") ?: throw IllegalArgumentException("Missing Argument")
        value as? Station ?: throw IllegalArgumentException("to_station")
    }
    private val isReturn: Boolean by lazy {
        val value = arguments?.get("isReturnBusSelection") ?: throw IllegalArgumentException("Missing Argument")
        value as? Boolean ?: throw IllegalArgumentException("isReturnBusSelection")
    }
      /**
       * If the bundle itself is absent this throws, but a missing PARAMETERS entry yields a new
       * EventRequest. addEvent mutates this same instance, so the paymentType and transactionId
       * written there stay on it between calls.
       */
      private val parameter:EventRequest by lazy { (arguments ?: throw IllegalArgumentException("Missing Argument")).getParcelable<EventRequest>(Constant.PARAMETERS) ?: EventRequest()}
    private lateinit var cardListAdapter: SelectCardListAdapter
    private lateinit var cardList: ArrayList<Card>
    private var selectedPosition = 0
    /**
     * Zero means no card is chosen. The return-to-caller path adds card_id to the result only when
     * this is non-zero.
     */
    private var cardId = 0
    /**
     * Stays null until addBusBooking succeeds. buttonDone checks it to choose between creating the
     * booking and going straight on to payment or receipt, so a second Done press does not book
     * again.
     */
    private var bookingId :String?=null
    private var isBackAllow = true
    /**
     * Set here to "Card", "Bank" or "Wallet" and sent to the server unchanged; buttonDone also
     * compares it with "Cash Rewards".
     */
    var paymentType="Card"
    @Inject
    lateinit var validator: Lazy<Validator>

    /**
     * Created on first access, which happens in registerObserver during onCreate.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun createLayout(): Int = R.layout.home_fragment_select_payment_method

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner and this runs in onCreate, so each observer is added
        // once per fragment instance rather than on every view creation.
        registerObserver()
    }

    override fun onBackActionPerform(): Boolean {
        return isBackAllow
    }

    private fun registerObserver() {
        // A response already held when this observer is added belongs to an earlier screen;
        // bindData always requests a fresh one.
        val cached = homeViewModel.cardListLiveData.value?.responseBody
        homeViewModel.cardListLiveData.observe(this, {
            if (it === cached) return@observe
            hideLoader()
            if (it.responseCode == 1) {
                // Expects non-null data; the first card becomes the default cardId only while Card
                // is the chosen type and a card exists.
                cardList.addAll(it.data!!)
                if (paymentType == "Card" && cardList.isNotEmpty()) cardId = cardList[0].id!!
                cardListAdapter.notifyDataSetChanged()
            } else {
                showErrorMessage(it.message)
            }
        })
        // On success, back is blocked so the user cannot return to this payment step. The screen
        // is then replaced by the booking detail, passing the new booking id and the
        // is_from_booking flag.
        homeViewModel.addEventBookingLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                isBackAllow = false
                hideKeyBoard()
                showMessage(it.message)
                navigator.load(EventBookingDetailFragment::class.java)
                        .setBundle(Bundle().apply { putBoolean("is_from_booking", true);putString(Constant.BOOKING_ID, it.data?.bookingId) })
                        .replace(false)
            } else {
                showErrorMessage(it.message)
            }
        })


        homeViewModel.addBusBookingLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                // A null data or booking id becomes the string "null" through toString, so
                // bookingId is non-null after any success. The bundle below carries the same four
                // arguments this fragment received.
                bookingId=it.data?.bookingId.toString()
                val bundle = bundleOf("bus_booking_pass_data" to busBookingPassData,
                        "isReturnBusSelection" to isReturn,
                        "from_station" to fromStation,
                        "to_station" to toStation)
                // Card opens the payment page, whose url is built from the order id derived from
                // bookingId. Any other type goes straight to a receipt, either the return one or
                // the one-way one depending on isReturn.
                if(paymentType=="Card"){
                    bundle.putString("url", com.pelsaria.customer.data.URLFactory.paymentPage("https://www.payments.example/Passengerpaymentv4/pay/Bus/${getOrderId(bookingId!!)}"))
                    navigator.load(WorldLineFragment::class.java).setBundle(bundle).replace(true)

                }else{
                    if (isReturn) {
                        navigator.load(ReturnBusReceiptFragment::class.java).setBundle(bundle).replace(true)
                    } else {
                        navigator.load(BusReceiptFragment::class.java).setBundle(bundle).replace(true)
                    }
                }
            } else {
                showErrorMessage(it.message)
            }
        })
    }

    /**
     * Wallet is hidden and every branch below ends with paymentType "Bank". Several branches click
     * textViewBank, which also resets cardId and clears any card selection, so Bank is the default
     * each time the view is bound.
     */
    override fun bindData() {
        toolbar.showToolbar(true)
        if (arguments?.getBoolean("is_event_booking") == true)
            toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)
        else
            toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.title_select_payment))
        // initViewObject must run before getCardList because the card list observer writes into
        // cardList and cardListAdapter. Both are lateinit and would throw if accessed
        // uninitialized.
        initViewObject()
        setListener()
        getCardList(1)
        textViewWallet.hideView()
        if(DrukCustomer.isUsa()){
            textViewBank.performClick()
        } else {
            textViewBank.performClick()
        }

        if (arguments != null) {
            if (arguments?.containsKey("ride_type")!!) {
                paymentType="Bank"
                textViewBank.performClick()
            }
            else{
                paymentType="Bank"
            }
        }else{
            paymentType="Bank"
        }
        // Whether or not isOfferRide is set, paymentType ends up as "Bank". The else path also
        // drops any card id picked up from an earlier card list response.
        if(arguments!=null && arguments?.getBoolean("isOfferRide",false)==true)
        {
            paymentType = "Bank"
            textViewBank.performClick()
        }
        else{
            cardId=0
            paymentType="Bank"
            textViewBank.performClick()
        }
    }

    /**
     * Only page 1 is requested from here. Each response is appended to cardList by the observer
     * rather than replacing it.
     */
    private fun getCardList(page: Int) {
        showLoader()
        Parameter().let {
            it.page = page
            homeViewModel.getCardList(it)
        }
    }

    private fun initViewObject() {
        cardList = ArrayList()
        // Tapping a card switches to Card with that card's id and unmarks the Bank option. The
        // icons of the Card and Wallet options are left as they are.
        cardListAdapter = SelectCardListAdapter(cardList, object : OnRecyclerViewItemSelect {
            override fun onItemSelect(view: View, position: Int) {
                paymentType="Card"
                cardId = cardList[position].id!!
                selectedPosition = position
                textViewBank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
            }

            override fun onUpperItemSelect(view: View, position: Int) {}
        })
        recyclerViewCardList.adapter = cardListAdapter
    }

    private fun setListener() {
        buttonDone.setOnClickListener(this)
        buttonAddCard.setOnClickListener(this)
        textViewBank.setOnClickListener(this)
        textViewCard.setOnClickListener(this)
        textViewWallet.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // These clicks only come from the listeners set in setListener, which always pass the
        // clicked view.
        when (v!!.id) {
            R.id.textViewBank -> {
                // Clearing the adapter selection and cardId stops a previously tapped card from
                // being sent along with a Bank payment.
                cardListAdapter.clearSelection()
                paymentType="Bank"
                cardId = 0
                textViewWallet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
                textViewCard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
                textViewBank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select, 0)
            }
            R.id.textViewCard -> {
                paymentType = "Card"
                // cardId stays 0 until a card is tapped in the list. The card list observer only
                // fills it if its response arrives while Card is the chosen type.
                cardId = 0
                textViewWallet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
                textViewBank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
                textViewCard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select, 0)
            }

            R.id.textViewWallet ->{
                paymentType="Wallet"
                cardId = 0
                textViewBank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
                textViewCard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
                textViewWallet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select, 0)
            }
            R.id.buttonAddCard ->{
                navigator.load(AddNewCardFragment::class.java).replace(true)
            }
            R.id.buttonDone -> {
                // Event bookings end here. Bank opens the bank list in IsolatedActivity with
                // request code 9999, and the result calls addEvent with the transaction id. Any
                // type other than Bank or Card books the event at once, with no transaction id.
                if(arguments?.getBoolean("is_event_booking") == true){
                    when (paymentType){
                        "Bank" ->{
                            navigator.loadActivity(IsolatedActivity::class.java,BankListFragment::class.java)
                                    .addBundle(bundleOf(Constant.PARAMETERS to parameter,"is_event_booking" to true))
                                    .forResult(9999).start()
                        }
                        "Card" ->{

                        }
                        else ->{
                            addEvent()
                        }
                    }
                    return
                }
                // Stores the current time, for example "03:45 PM", in the shared Constant before
                // any branch runs.
                val data = Calendar.getInstance()
                Constant.busBookTime = Formatter.format(data, "hh:mm aa")
                // Bundle.getBoolean returns false for a missing key and never returns null, so
                // this path runs whenever arguments exist and isRideFlow is false or absent. It
                // hands payment_type, plus card_id when a card is chosen, back to the caller and
                // finishes the activity.
                if (arguments != null && arguments?.getBoolean("isRideFlow") != null && !arguments?.getBoolean("isRideFlow")!!) {
                    val intent = Intent()
                    intent.putExtra("payment_type", paymentType)
                    if (cardId != 0) intent.putExtra("card_id", cardId)
                    activity!!.setResult(AppCompatActivity.RESULT_OK, intent)
                    activity!!.finish()
                } else if (this.paymentType == "Bank") {
                    navigator.loadActivity(HomeActivityNew::class.java, BankListFragment::class.java)
                            .addBundle(bundleOf("ride_details" to RideDetail().let { ride ->
                                ride.id = busBookingPassData.bookingId!!.toInt();
                                ride.finalAmount = if (isReturn) arguments?.getFloat("totalPrice")?.toDouble() else busBookingPassData.finalAmount?.toDouble();ride.rideType = "Bus"; ride
                            }, "hideMenu" to true))
                            .forResult(999).start()
                }
                else if (bookingId==null){
                    val total=busBookingPassData.finalAmount?.toFloat()
                    if (paymentType == "Wallet"||paymentType == "Cash Rewards") {
                        // Needs a session user and non-null walletAmount and finalAmount. For
                        // example, a balance of 40.0 against a total of 55.0 shows the message and
                        // books nothing.
                        val balance=session.user?.walletAmount!!.toDouble()
                        if(balance< total!!){
                            showMessage("Insufficient cash rewards")
                            return
                        }
                    }
                    showLoader()
                    Parameter().let {
                        // A return leg links to the onward booking through onwardId and is typed
                        // "Return". An onward leg takes its type from the pass data.
                        if (isReturn) {
                            it.onwardId = DrukCustomer.onwardId
                            it.typeAddress = "Return"
                            it.boardingPoint = busBookingPassData.boardingPoint
                            it.boardingTime = busBookingPassData.boardingTime
                            it.dropOffPoint = busBookingPassData.dropOffPoint
                            it.dropOffTime = busBookingPassData.dropOffTime
                        } else {
                            it.typeAddress = busBookingPassData.type.toString()
                            it.boardingPoint = busBookingPassData.boardingPoint
                            it.boardingTime = busBookingPassData.boardingTime
                            it.dropOffPoint = busBookingPassData.dropOffPoint
                            it.dropOffTime = busBookingPassData.dropOffTime
                        }
                        it.bookingId=busBookingPassData.bookingId
                        it.busId = busBookingPassData.busId
                        it.routeId = busBookingPassData.routeId
                        it.date = busBookingPassData.date
                        it.totalSeat = busBookingPassData.totalSeat
                        it.selectedSeat = busBookingPassData.selectedSeat
                        it.baseFare = busBookingPassData.baseFare
                        it.amount = busBookingPassData.amount.toString()
                     Log.d("Customer","total $total")
                        // For non-wallet types total may be null, in which case the string "null"
                        // is sent.
                        it.finalAmount = total.toString()
                        it.paymentType = paymentType

                        // Promo details are sent only when baseFare and finalAmount differ. For
                        // example, a base of 100 and a final of 90 includes the promo code and its
                        // discount.
                        if (busBookingPassData.baseFare != busBookingPassData.finalAmount) {
                            it.promoCode = busBookingPassData.promoCode
                            it.promoCodeId = busBookingPassData.promoCodeId
                            it.promoCodeType = busBookingPassData.promoCodeType
                            it.discount = busBookingPassData.promocodeDiscount.toString()
                        }
                        homeViewModel.addBusBooking(it)
                    }
                }
                else {
                    // The booking already exists, so it is not created again. Navigation matches
                    // the bus booking observer: the payment page for Card, otherwise the matching
                    // receipt.
                    val bundle = bundleOf("bus_booking_pass_data" to busBookingPassData,
                            "isReturnBusSelection" to isReturn,
                            "from_station" to fromStation,
                            "to_station" to toStation)
                    if(paymentType=="Card"){
                        bundle.putString("url", com.pelsaria.customer.data.URLFactory.paymentPage("https://www.payments.example/Passengerpaymentv4/pay/Bus/${getOrderId(bookingId!!)}"))
                        navigator.load(WorldLineFragment::class.java).setBundle(bundle).replace(true)
                    }else{
                        if (isReturn) {
                            navigator.load(ReturnBusReceiptFragment::class.java).setBundle(bundle).replace(true)
                        } else {
                            navigator.load(BusReceiptFragment::class.java).setBundle(bundle).replace(true)
                        }
                    }

                }
            }
        }
    }

    /**
     * Writes the current paymentType and the given transaction id into the shared parameter, then
     * requests the booking. Calls without a bank payment leave transactionId null.
     */
    private fun addEvent(transactionId: String?=null) {
        showLoader()
        homeViewModel.addEventBooking(parameter.apply {
            this.paymentType=this@SelectPaymentMethodFragment.paymentType
            this.transactionId=transactionId
        })
    }

    /**
     * Request code 999 is the bus bank payment. It builds the same request as the Done path
     * without the wallet check, adding the returned transaction_id and finalAmount converted
     * through Float. The resulting addBusBooking response reaches the observer, which for Bank
     * opens the receipt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == AppCompatActivity.RESULT_OK) {
            showLoader()
            Parameter().let {
                if (isReturn) {
                    it.onwardId = DrukCustomer.onwardId
                    it.typeAddress = "Return"
                    it.boardingPoint = busBookingPassData.boardingPoint
                    it.boardingTime = busBookingPassData.boardingTime
                    it.dropOffPoint = busBookingPassData.dropOffPoint
                    it.dropOffTime = busBookingPassData.dropOffTime
                } else {
                    it.typeAddress = busBookingPassData.type.toString()
                    it.boardingPoint = busBookingPassData.boardingPoint
                    it.boardingTime = busBookingPassData.boardingTime
                    it.dropOffPoint = busBookingPassData.dropOffPoint
                    it.dropOffTime = busBookingPassData.dropOffTime
                }
                it.bookingId=busBookingPassData.bookingId
                it.busId = busBookingPassData.busId
                it.routeId = busBookingPassData.routeId
                it.date = busBookingPassData.date
                it.totalSeat = busBookingPassData.totalSeat
                it.selectedSeat = busBookingPassData.selectedSeat
                it.baseFare = busBookingPassData.baseFare
                it.amount = busBookingPassData.amount.toString()
                it.transactionId=data?.getStringExtra("transaction_id")
                it.finalAmount = busBookingPassData.finalAmount?.toFloat().toString()
                it.paymentType = paymentType
                if (busBookingPassData.baseFare != busBookingPassData.finalAmount) {
                    it.promoCode = busBookingPassData.promoCode
                    it.promoCodeId = busBookingPassData.promoCodeId
                    it.promoCodeType = busBookingPassData.promoCodeType
                    it.discount = busBookingPassData.promocodeDiscount.toString()
                }
                Log.e("DATA",Gson().toJson(it))
                homeViewModel.addBusBooking(it)
            }
        }
        else if (requestCode == 9999 && resultCode == AppCompatActivity.RESULT_OK) {
            addEvent(data?.getStringExtra("transaction_id"))
        }
    }

    private fun goToPaymentPage() {

    }
}
