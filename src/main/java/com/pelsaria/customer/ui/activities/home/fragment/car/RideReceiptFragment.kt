/*
 * Shows the receipt for a finished ride and lets the customer confirm payment for it. bindData
 * sends a ride-detail request, and the observers registered in onCreate fill the screen and cache
 * the ride in rideDetail when the response arrives. Submit reads that cached ride to choose a
 * path: confirm directly, check the wallet balance first, or open the card payment page. A
 * successful confirmation moves on to driver rating. The payment type dialog reports back through
 * onActivityResult and overwrites the cached payment type, so the next Submit uses the customer's
 * choice.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.getOrderId
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.extension.setAmount
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.dialogs.PaymentTypeDialog
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import kotlinx.android.synthetic.main.home_fragment_ride_receipt.*
import java.util.Locale

class RideReceiptFragment : BaseFragment(), View.OnClickListener {
    /**
     * Holds the loaded ride. The confirm response handler and the Submit paths read it with
     * non-null assertions.
     */
    private var rideDetail: RideDetail? = null

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    private var paymentType = ""

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both observers are registered in onCreate, before bindData sends the request, so the
        // ride-detail response is always observed. Using the fragment as lifecycle owner ties them
        // to the fragment rather than to its view.
        homeViewModel.anyLiveData.observe(this, {
            hideLoader()

            // A response code of 1 means the confirmation succeeded. The rating screen gets the
            // ride id and the driver's id as user_id. It relies on rideDetail having been set,
            // which Submit guarantees.
            if (it.responseCode == 1) {
                navigator.load(RateDriverFragment::class.java).setBundle(Bundle().apply {
                    putString("ride_id", rideDetail!!.id.toString())
                    putString("user_id", rideDetail!!.driverDetail!!.id.toString())
                }).replace(true)
            } else {
                showErrorMessage(it.message)
            }
        })

        homeViewModel.rideDetailLiveData.observe(this, {
            hideLoader()

            if (it.responseCode == 1) {
                val data = it.data!!
                // For offer rides the payment type label keeps its plain layout text. Other rides
                // get the highlighted changes link.
                if (data.rideType == "offer_ride_booking" || data.rideType == "offer_ride") {

                } else {
                    setSpannableString()
                }

                textViewOrderid.text = data.id.toString()
                // rideDetail stays null until this response arrives. The Submit handler does
                // nothing until then.
                rideDetail = data
                setData(data)
            } else {
                // If the detail request fails, every activity is finished and the home screen
                // starts fresh.
                navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
            }
        })
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObject()
        setListener()
        getRideDetails()
    }

    private fun setSpannableString() {
        // Colours the label_changes text inside the label, using AppUtil, so the label reads as a
        // tappable link to the payment type dialog.
        val spannable: SpannableString =
                SpannableString(getString(R.string.label_payment_type_changes))

        context?.let {
            val colorSpannable = AppUtil.getColorSpannable(
                requireContext(),
                getString(R.string.label_changes),
                spannable, R.color.colorAppGreen
            )
            textViewPaymentTypeLabel.text = colorSpannable
        }
    }

    private fun setListener() {
        buttonSubmit.setOnClickListener(this)
        textViewPaymentTypeLabel.setOnClickListener(this)
    }

    private fun initViewObject() {

    }

    private fun setData(data: RideDetail) {
        textViewOrderDate.text = Formatter.format(
            data.endDatetime,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "dd MMM, yyyy - hh:mm aa", true
        )
        textViewFromAddress.text = data.pickupAddress
        textViewToAddress.text = data.dropoffAddress

        // The driver image view is looked up through view!!, so this must run while the fragment's
        // view exists, as it does inside the observer callback.
        requireContext().let {
            GlideApp.with(it).load(data.driverDetail!!.profileImage).circleCrop()
                .error(R.drawable.ic_user)
                .into(view!!.findViewById<AppCompatImageView>(R.id.imageViewUserDriver))
        }
        textViewDriverName.text = data.driverDetail!!.name
        textViewRate.text = data.driverDetail!!.rating.toString()

        requireContext().let {
            GlideApp.with(it).load(data.vehicleDetails!!.image).error(R.drawable.ic_user)
                .into(imageViewCar)
        }

        textViewCarName.text =
            data.vehicleDetails?.carMake?.plus(" ") + data.vehicleDetails?.carModel

        // The match here ignores case. Any casing of wallet is displayed as " Cash Reward",
        // including its leading space.
        textViewPaymentType.text =
            if (data.paymentType?.lowercase(Locale.ENGLISH) == "wallet") " Cash Reward" else data.paymentType

        // A null payment type throws here.
        paymentType = data.paymentType!!


        textViewRideCancellationCharge.setAmount(data.cancelCharge)
        // An empty discount shows 0.0. A null discount throws at the assertion.
        if (data.promocodeDiscount!! != "") {
            // For a percentage code the stored discount value itself is shown. For other codes the
            // shown discount is the difference between the amounts. For example, amount 20.0 and
            // finalAmount 17.5 show 2.5.
            if (data.promocodeType == "percentage") {
                textViewPromocodeDiscount.setAmount(data.promocodeDiscount!!.toDouble())
            } else {
                textViewPromocodeDiscount.setAmount(
                    data.amount!! - data.finalAmount!!
                )
            }
        } else {
            textViewPromocodeDiscount.setAmount(0.0)
        }

        // The tax rows appear only when both charges are present and positive. With finalAmount
        // 17.5, blackcarFundCharge 0.5 and stateTax 1.0, the subtotal shows 17.5 and the total
        // shows 19.0. Otherwise the group is hidden and the total equals finalAmount.
        if (data.blackcarFundCharge != null && data.stateTax != null && data.blackcarFundCharge!! > 0 && data.stateTax!! > 0) {
            groupNyTax.showView()
            textViewSubtotalValue.setAmount(data.finalAmount)
            textViewNyTaxValue.setAmount(data.blackcarFundCharge)
            textViewStateTaxValue.setAmount(data.stateTax)
            textViewTotalCost.setAmount(
                data.finalAmount?.plus(
                    data.blackcarFundCharge?.plus(data.stateTax ?: 0.0) ?: 0.0
                )
            )


        } else {
            groupNyTax.hideView()
            textViewTotalCost.setAmount(data.finalAmount)

        }

        textViewCarNumber.text =
            data.vehicleDetails?.numberPlate + " | " + data.vehicleDetails?.capacity + " Seater"
    }

    private fun getRideDetails() {
        val parameter = Parameter()
        // requireArguments throws if the fragment was opened without arguments. The ride_id string
        // is sent as-is, even when it is null.
        parameter.rideId = requireArguments().getString("ride_id")
        homeViewModel.getRideDetails(parameter)
    }

    override fun onBackActionPerform(): Boolean {
        // Back always leads to a fresh home screen and clears the stack, instead of returning to
        // the previous fragment.
        navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
        return false
    }

    override fun onStart() {
        super.onStart()
        // The status bar is orange only while this fragment is started, and onStop resets it to
        // white. Both methods assert that the fragment is attached to an activity.
        if (Build.VERSION.SDK_INT >= 23) {
            val window: Window = activity?.window!!
            window.statusBarColor = ContextCompat.getColor(requireContext(),
                R.color.colorAppOrange)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= 23) {
            val window: Window = activity?.window!!
            window.statusBarColor = ContextCompat.getColor(requireContext(),
                R.color.colorAppWhite)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.buttonSubmit -> {
                if (rideDetail == null) return
                // Offer rides are confirmed with whatever payment type is cached, without any
                // balance or card step.
                if (rideDetail?.rideType == "offer_ride" || rideDetail?.rideType == "offer_ride_booking") {
                    showLoader()
                    val parameter = Parameter()
                    parameter.rideId = rideDetail!!.id.toString()
                    parameter.paymentType = rideDetail?.paymentType
                    homeViewModel.confirmRide(parameter)
                } else when (rideDetail?.paymentType) {
                    "Card" -> {
                        val parameter = Parameter()
                        parameter.rideId = rideDetail!!.id.toString()
                        parameter.paymentType = rideDetail?.paymentType
                        // The card path does not confirm here. It hands the prepared parameter,
                        // the driver id and the ride id to WorldCarLineFragment, together with a
                        // payment page URL built from the ride's order id.
                        navigator.load(WorldCarLineFragment::class.java).setBundle(
                            bundleOf(
                                "url" to com.pelsaria.customer.data.URLFactory.paymentPage("https://www.ridepay.example/Passengerpaymentv4/pay/Taxi/" +
                                        getOrderId(rideDetail?.id.toString())),
                                "parameter" to parameter,
                                "driverId" to rideDetail!!.driverDetail!!.id.toString(),
                                "rideId" to rideDetail!!.id.toString()
                            )
                        ).replace(true)
                    }
                    "Bank" -> {
                        val parameter = Parameter()
                        parameter.rideId = rideDetail!!.id.toString()
                        parameter.paymentType = rideDetail?.paymentType
                        // Bank confirms at once. Its result reaches the anyLiveData observer like
                        // the other confirm paths.
                        homeViewModel.confirmRide(parameter)
                    }
                    "Wallet", "Cash Rewards" -> {
                        // The balance must be at least the final amount. A null balance or null
                        // final amount throws here.
                        if (session.user?.walletAmount!! >= rideDetail?.finalAmount!!) {
                            showLoader()
                            val parameter = Parameter()
                            parameter.rideId = rideDetail!!.id.toString()
                            parameter.paymentType = rideDetail?.paymentType
                            homeViewModel.confirmRide(parameter)
                        } else {
                            showMessage("Insufficient cash rewards")
                        }
                    }
                    // Any other or missing payment type is confirmed directly
                    else -> {
                        showLoader()
                        val parameter = Parameter()
                        parameter.rideId = rideDetail!!.id.toString()
                        parameter.paymentType = rideDetail?.paymentType
                        homeViewModel.confirmRide(parameter)
                    }
                }
            }

            R.id.textViewPaymentTypeLabel -> {
                // A new dialog is created on each tap. The transaction first removes any dialog
                // already shown under the same tag, so only one copy is on screen.
                val paymentTypeDialog = PaymentTypeDialog()

                fragmentManager?.let {
                    val ft = it.beginTransaction()
                    val prev =
                        it.findFragmentByTag(paymentTypeDialog.javaClass.simpleName)
                    if (prev != null) {
                        ft.remove(prev)
                    }
                    ft.addToBackStack(null)

                    // Setting this fragment as target, with the PAYMENT_TYPE_DIALOG request code,
                    // routes the chosen type back to onActivityResult.
                    paymentTypeDialog.setTargetFragment(this, Constant.PAYMENT_TYPE_DIALOG)
                    paymentTypeDialog.show(ft, paymentTypeDialog.javaClass.simpleName)
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result with the payment type request code is handled. The intent is then
        // asserted non-null.
        if (requestCode == Constant.PAYMENT_TYPE_DIALOG && resultCode == Activity.RESULT_OK) {
            // The chosen type replaces the cached one, so Submit follows the new path. If the ride
            // has not loaded yet, the choice is not stored.
            rideDetail?.paymentType = data!!.getStringExtra(Constant.PAYMENT_TYPE_TAG)
            // Here wallet is displayed as "Wallet", while setData displays it as " Cash Reward".
            view!!.findViewById<AppCompatTextView>(R.id.textViewPaymentType).text =
                if (rideDetail?.paymentType?.lowercase(Locale.ENGLISH) == "wallet") "Wallet" else rideDetail?.paymentType
        }
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_ride_receipt
    }
}
