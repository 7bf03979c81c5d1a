/*
 * Shows the booking summary for a ride a driver has offered and books seats on it through
 * HomeViewModel. The offered ride and the rider's search arrive as fragment arguments, and
 * setupData fills the price, driver and stop views from them, building the list the rider picks a
 * drop-off from. Continue first checks for a pending cancellation charge, then checkPayment
 * branches on the payment label. Bank and card each hand off to another screen that reports back
 * through onActivityResult, while wallet books at once. The accepted promo code, its discount and
 * the bank transaction id are kept in fields that placeOfferRide reads, so they must be set before
 * it runs.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.getOrderId
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.openDialogFragment
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.OfferRideList
import com.pelsaria.customer.data.pojo.OfferRidePoints
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Promocode
import com.pelsaria.customer.data.pojo.SearchOfferRide
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.adapters.OfferRidePointsAdapter
import com.pelsaria.customer.ui.activities.home.dialogs.CancellationPopupDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromocodeDialog
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.WorldCarLineFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import com.google.gson.Gson
import kotlinx.android.synthetic.main.home_offer_ride_summary_fragment.*

class OfferRideSummary : BaseFragment() {


    // When the "OfferRide" argument is missing, a default-constructed OfferRideList is used
    // instead of null, so later reads see default field values.
    private val offerRideDetails by lazy {
        arguments?.getParcelable<OfferRideList>("OfferRide") ?: OfferRideList()
    }
    // Only totalSeats is read from this search, and every price below multiplies by it with !!, so
    // the search must carry a seat count.
    private val offerRide by lazy {
        arguments?.getParcelable<SearchOfferRide>("OFFER_RIDE") ?: SearchOfferRide()
    }

    private lateinit var stopAdapter: OfferRidePointsAdapter
    // Recomputed from the adapter on each read, so stopAdapter must already exist, which setupData
    // ensures. The first entry is always skipped, so ticking it never counts as a drop-off;
    // placeOfferRide uses only the first remaining ticked point.
    private val dropDetails: List<OfferRidePoints>
        get() = stopAdapter.list.filterIndexed { index, ride ->
            index != 0 && ride.isSelect
        }

    // Set only by the cancellation-charge response; while true, Continue opens the cancellation
    // dialog instead of going to payment.
    private var isAnyCancellationChargePending = false

    // Set in checkPayment to "Card", "Bank" or "Wallet"; the booking observer checks it to decide
    // whether to open the card payment page.
    private var selectedPaymentMethod = ""

    private var selectedPromocode: Promocode? = null
    // Discount as an amount, not a percent; null means no code applied, and price sums treat it as
    // 0.0.
    private var promocodeValue: Double? = null

    private var cardId = 0
    // Filled from the bank screen's result under request 999 and sent as transactionId for Bank
    // bookings, or as an empty string when absent.
    private var bankTransactionId: String? = null

    // Built on first access from viewModelFactory, so that access must come after injection has
    // supplied the factory.
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps session.user current; the wallet branch of checkPayment reads walletAmount from
        // it, so the balance it checks is whatever the latest response held.
        homeViewModel.userLiveData.observe(this, {
            if (it.responseCode == 1) {
                session.user = it.data!!
            }
        })

        homeViewModel.bookOfferRideLiveData.observe(this, {
            // handle response
            hideLoader()

            if (it.responseCode == 1) {
                // For cards the ride is booked first and paid afterwards: the payment page is
                // given the new ride id, and its outcome returns under request 888. Every other
                // method shows the message and goes home, finishing all activities.
                if (selectedPaymentMethod == "Card") {

                    navigator.loadActivity(IsolatedActivity::class.java, WorldCarLineFragment::class.java)
                        .addBundle(bundleOf(
                            "url" to com.pelsaria.customer.data.URLFactory.paymentPage("https://pay.example/Passengerpaymentv4/pay/Taxi/${getOrderId(it.data!!.rideId.toString())}"),
                            "parameter" to Parameter().also { parameter ->
                                parameter.rideId = it.data!!.rideId.toString()
                                // Taken from the label at the moment the response arrives, not
                                // from selectedPaymentMethod.
                                parameter.paymentType = textViewPayment.text.toString()
                            },
                            "driverId" to offerRideDetails.driverId.toString(),
                            "rideId" to it.data!!.rideId.toString(),
                            "FOR_OFFER_RIDE" to true
                        ))
                        .forResult(888)
                        .start()
                } else {
                    showMessage(it.message)
                    // home
                    navigator.loadActivity(HomeActivityNew::class.java)
                        .byFinishingAll()
                        .start()
                }
            } else {
                showMessage(it.message)
            }
        })

        homeViewModel.promocodeLiveData.observe(this, {
            hideLoader()

            if (it.responseCode == 1) {
                selectedPromocode = it.data!!
                imageViewApply.showView()
                groupPromocode.showView()

                // Worked example: 150 per seat and 2 seats give a subtotal of 300. A percent code
                // of 10 takes off 30, leaving 270; a flat code of 400 takes off 400, and the
                // negative result is shown as 0.0.
                val subtotal = offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!)

                // Only type "flat" uses the value as an amount; any other type is treated as a
                // percentage of the subtotal.
                promocodeValue = if (selectedPromocode?.type == "flat") {
                    selectedPromocode?.value?.toDouble()
                } else {
                    subtotal?.let { (it * selectedPromocode?.value!!) / 100 }
                }

                textViewPromoCodeDiscountValue.text = "- Nu.${promocodeValue}"

                val total = subtotal?.minus(promocodeValue!!)

                // A discount larger than the subtotal is clamped so the total never shows below
                // zero.
                val totalFinal = if (total!! < 0.0) {
                    0.0
                } else {
                    total
                }

                textViewTotalCostValue.text = getString(R.string.label_wallet_amount, totalFinal.toString())
            } else {
                // A rejected code hides the apply icon, clears the selection and its discount,
                // and puts the total back to the undiscounted subtotal.
                imageViewApply.hideView()
                groupPromocode.hideView()
                selectedPromocode = null
                promocodeValue = null
                textViewTotalCostValue.text =
                    getString(
                        R.string.label_wallet_amount,
                        (offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!)).toString()
                    )
                showErrorMessage(it.message)
            }
        })

        homeViewModel.cancellationChargeLiveData.observe(this, {
            // Any response code other than 1 clears the flag, so a failed lookup lets Continue go
            // straight to payment.
            isAnyCancellationChargePending = it.responseCode == 1
        })
    }

    override fun createLayout(): Int = R.layout.home_offer_ride_summary_fragment

    override fun bindData() {
        toolbar.apply {
            showToolbar(true)
            showBackButton(true)
            setToolbarTitle("Summary")
        }

        // Both requests start here, and their results arrive later through the observers
        // registered in onCreate.
        checkAnyPreviousCancellationChargeIsPending()
        setupData()
        setupClickListener()
    }

    private fun setupClickListener() {
        imageButtonPromocode.setOnClickListener {
            // The chosen code comes back through onActivityResult under request 101, carrying
            // either a "remove" flag or a "promocode" string.
            fragmentManager?.let { fm ->
                openDialogFragment(CustomPromocodeDialog(), fm, this)
            }
        }

        textViewPayment.setOnClickListener {
            // The chosen label returns under Constant.PAYMENT_TYPE and replaces the text that
            // checkPayment branches on.
            navigator.loadActivity(HomeActivityNew::class.java, SelectPaymentMethodFragment::class.java)
                .addBundle(bundleOf(
                    "isRideFlow" to false,
                    "isOfferRide" to true
                ))
                .forResult(Constant.PAYMENT_TYPE)
                .start()
        }

        buttonContinue.setOnClickListener {
            // The cancellation dialog, if confirmed, re-enters checkPayment through
            // onActivityResult.
            if (isAnyCancellationChargePending) {
                showAlertForCancelationCharge()
            } else {
                checkPayment()
            }
        }

        imageViewDriverProfile.setOnClickListener {
            navigator.load(DriverProfileFragment::class.java)
                .setBundle(DriverProfileFragment.createBundle(offerRideDetails.driverId.toString()))
                .replace(true)
        }
        textViewDriverName.setOnClickListener {
            // The name and the picture open the same driver profile.
            imageViewDriverProfile.performClick()
        }
        ratingBarDriver.setOnClickListener {
            // show review if any
            navigator.load(DriverRateReviewFragment::class.java)
                .setBundle(DriverRateReviewFragment.createBundle(offerRideDetails.driverId.toString()))
                .replace(true)
        }
        imageButtonInfo.setOnClickListener {
            navigator.load(DriverProfileFragment::class.java)
                .setBundle(DriverProfileFragment.createBundle(offerRideDetails.driverId.toString()))
                .replace(true)
        }
    }

    private fun setupData() {
        GlideApp.with(requireContext())
            .load(offerRideDetails.driverData?.profileImage)
            .error(R.drawable.ic_user)
            .into(imageViewDriverProfile)

        textViewDriverName.text =
            "${offerRideDetails.driverData?.firstName}${offerRideDetails.driverData?.lastName}"
        // Both the driver data and its rating must be non-null, or this line throws.
        ratingBarDriver.rating = offerRideDetails.driverData!!.rating!!

        textViewReviewCount.text = offerRideDetails.driverData?.rating.toString()

        textViewTotalPersonCount.text =
            getString(R.string.dummy_person_count, offerRide.totalSeats.toString())

        // Subtotal and total start out equal; the total changes only when a promo code is applied
        // or removed.
        val subtotal = offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!)
        textViewSubtotalValue.text =
            getString(R.string.label_wallet_amount, subtotal.toString())
        textViewPricePerSeatsValue.text =
            getString(R.string.label_wallet_amount, offerRideDetails.pricePerPassenger.toString())
        textViewTotalCostValue.text =
            getString(
                R.string.label_wallet_amount,
                (offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!)).toString()
            )

        // Converts the ride time from the UTC ISO pattern into the display pattern.
        textViewDateAndTimeValue.text = Formatter.format(
            offerRideDetails.pickupDateTime,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "dd MMM yyyy, hh:mm a",
            true
        )

        recyclerViewLocation.apply {
            this.layoutManager = LinearLayoutManager(context)
            stopAdapter = OfferRidePointsAdapter(
                Constant.provideOfferPoints(
                    offerRideDetails
                ),
                true
            )
            this.adapter = stopAdapter
        }

        // without stops, preselect the drop-off point
        if (offerRideDetails.stops.isNullOrEmpty()) {
            // Ticking the point of type 3 here makes dropDetails non-empty, so Continue works
            // without a tap when there are no stops to choose from.
            if (stopAdapter.list.any { it.pointType == 3 }) {
                val point = stopAdapter.list.firstOrNull { it.pointType == 3 }
                point!!.isSelect = true
                stopAdapter.notifyDataSetChanged()
            }
        }

        // Bank is the default method, so checkPayment takes the bank branch unless another method
        // is chosen.
        textViewPayment.text = "Bank"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A confirmed cancellation dialog resumes the same payment step that Continue would have
        // run.
        if (requestCode == Constant.CANCELATION_CHARGE_DIALOG && resultCode == Activity.RESULT_OK) {
            checkPayment()
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // With remove set, the discount is dropped and the total reverts to the plain
            // subtotal; otherwise the code is sent for checking.
            val isRemove = data!!.getBooleanExtra("remove", false)

            if (isRemove) {
                // remove coupon
                selectedPromocode = null
                promocodeValue = null

                imageViewApply.hideView()
                groupPromocode.hideView()

                textViewTotalCostValue.text =
                    getString(
                        R.string.label_wallet_amount,
                        (offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!)).toString()
                    )
            } else {
                // The result of checkPromocode lands in the promocodeLiveData observer, which
                // hides this loader.
                showLoader()
                homeViewModel.checkPromocode(Parameter().also { parameter ->
                    parameter.promoCode = data.getStringExtra("promocode")
                })
            }
        } else if (requestCode == Constant.PAYMENT_TYPE && resultCode == Activity.RESULT_OK) {
            // cardId is only replaced when the selector returns one, so an earlier card id stays
            // otherwise.
            textViewPayment.text = data!!.getStringExtra("payment_type")
            if (data.hasExtra("card_id")) {
                cardId = data.getIntExtra("card_id", 0)
            }
        } else if (requestCode == 888) {
            // Result from the card payment page opened after a successful Card booking.
            if (resultCode == Activity.RESULT_OK) {
                showMessage("Your card transaction was successful")

                // home
                navigator.loadActivity(HomeActivityNew::class.java)
                    .byFinishingAll()
                    .start()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showMessage("Your card transaction canceled")
            }
        } else if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                // Bank payment happens before booking: the returned transaction id is stored, then
                // the ride is booked with it.
                bankTransactionId = data?.getStringExtra("transaction_id")
                placeOfferRide()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showMessage(getString(R.string.error_msg_something_went_wrong))
            }
        }
    }

    private fun checkAnyPreviousCancellationChargeIsPending() {
        homeViewModel.getUserDetails()
        homeViewModel.getCancellationCharge()
    }

    private fun showAlertForCancelationCharge() {
        fragmentManager?.let { fm ->
            val dialogFragment = CancellationPopupDialog()
            // Any earlier dialog with the same tag is removed in the same transaction, so only one
            // copy is shown.
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag(dialogFragment::class.java.simpleName)
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            // The request code routes the dialog's OK result back to onActivityResult.
            dialogFragment.setTargetFragment(this, Constant.CANCELATION_CHARGE_DIALOG)
            dialogFragment.show(ft, dialogFragment::class.java.simpleName)
        }
    }

    private fun checkPayment() {
        // A drop-off is required before any payment branch, since placeOfferRide reads
        // dropDetails[0].
        if (dropDetails.isEmpty()) {
            showMessage("Please select drop-off point")
        } else {
            // Branches on the visible label text, so labels must match these strings exactly; any
            // other label does nothing.
            when (textViewPayment.text) {
                "Card" -> {
                    selectedPaymentMethod = "Card"
                    placeOfferRide()
                }
                "Bank" -> {
                    // The amount passed to the bank screen is the subtotal less any discount,
                    // floored at 0.0, matching the total the booking will send.
                    val subtotal = offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!)
                    selectedPaymentMethod = "Bank"
                    navigator.loadActivity(IsolatedActivity::class.java, BankListFragment::class.java)
                        .addBundle(bundleOf(
                            "IS_FOR_OFFER_RIDE" to true,
                            "WalletAmount" to subtotal?.minus(promocodeValue ?: 0.0)?.coerceAtLeast(0.0)
                        ))
                        .forResult(999)
                        .start()
                }
                "Wallet", "Cash Rewards" -> {
                    selectedPaymentMethod = "Wallet"
                    val currentWalletAmount = session.user!!.walletAmount!!
                    // Reads the amount back from the total label by stripping the prefix, so the
                    // label must start with "Nu. " for the parse to succeed.
                    val rideAmount = textViewTotalCostValue.text.toString().replace("Nu. ", "").toDouble()
                    // A balance equal to the ride amount is enough to book.
                    if (currentWalletAmount >= rideAmount) {
                        placeOfferRide()
                    } else {
                        showMessage("Sorry you have insufficient cash rewards")
                    }
                }
            }
        }
    }

    private fun placeOfferRide() {
        val parameter = Parameter()
        parameter.offerId = offerRideDetails.id.toString()
        parameter.driverId = offerRideDetails.driverId.toString()
        parameter.rideDateTime = offerRideDetails.pickupDateTime.toString()
        parameter.pikcupAddress = offerRideDetails.pickupLocation.toString()
        // Only the first ticked drop-off is sent, even when several are ticked.
        parameter.dropoffAddress = dropDetails[0].pointAddress.toString()
        parameter.pickup_latitude = offerRideDetails.pickupLatitude
        parameter.pickup_longitude = offerRideDetails.pickupLongitude
        parameter.dropoff_latitude = dropDetails[0].latlng?.latitude.toString()
        parameter.dropoff_longitude = dropDetails[0].latlng?.longitude.toString()
        parameter.amount = offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!).toString()
        parameter.bookedSeats = offerRide.totalSeats.toString()
        // Subtotal less discount, replaced by "0" below when negative; for example 300 less a flat
        // 400 is sent as "0".
        parameter.finalAmount =
            offerRideDetails.pricePerPassenger?.times(offerRide.totalSeats!!)?.minus(promocodeValue ?: 0.0).toString()
        if (parameter.finalAmount!!.toDouble() < 0.0) {
            parameter.finalAmount = "0"
        }
        parameter.paymentType = textViewPayment.text.toString()

        // Promo fields are only sent while a code is held; removing or rejecting a code clears it.
        if (selectedPromocode != null) {
            parameter.promoCode = selectedPromocode!!.promocode.toString()
            parameter.promoCodeType = selectedPromocode!!.type.toString()
            parameter.promoCodeId = selectedPromocode!!.id.toString()
            parameter.discount = promocodeValue.toString()
        }

        if (parameter.paymentType == "Bank") {
            parameter.transactionId = bankTransactionId ?: ""
        }

        Log.e("Final Ride", Gson().toJson(parameter))

        // The booking result is handled by the bookOfferRideLiveData observer, which hides this
        // loader and routes by payment method.
        showLoader()
        homeViewModel.bookOfferRide(parameter)
    }
}
