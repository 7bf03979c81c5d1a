/*
 * Runs the OTP step of a payment and sends the user to the right next screen. The verify button
 * checks that the OTP is 4 to 6 characters, signs a pipe-joined string, shows the loader and asks
 * HomeViewModel to verify the OTP. Observers registered in onCreate handle each view-model result.
 * On success, a wallet top-up is credited, while offer-ride, event and bus bookings return
 * RESULT_OK with the transaction id. Any other ride is confirmed. Failures either show a message
 * and leave the screen open for another try, or send the user to the bank list or home.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.URLFactory
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.car.RateDriverFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnPopupListener
import com.pelsaria.customer.util.PaymentGateWay.RsAkeySignature
import kotlinx.android.synthetic.main.payment_verification_otp.*
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException

class PaymentVerificationOTP : BaseFragment(), View.OnClickListener {

    /**
     * Throws IllegalArgumentException when the fragment has no arguments; a missing
     * "transactionId" key makes the cast to String fail.
     */
    private val transactionId: String by lazy {
        (arguments ?: throw IllegalArgumentException("Missing Arguments"))
            .getString("transactionId") as String
    }
    private val isFromEvent: Boolean by lazy {
        arguments?.getBoolean("is_event_booking", false) ?: false
    }
    /**
     * Falls back to an empty RideDetail when "ride_details" is absent, so the later id and
     * rideType reads still have an object to use.
     */
    private val rideDetails: RideDetail by lazy {
        (arguments ?: throw IllegalArgumentException("Missing Argument"))
            .getParcelable<RideDetail>("ride_details") ?: RideDetail()
    }
    private val isForWallet: Boolean by lazy {
        arguments?.getBoolean("IS_FOR_WALLET", false) ?: false
    }
    private val isForOfferRide: Boolean by lazy {
        arguments?.getBoolean("IS_FOR_OFFER_RIDE", false) ?: false
    }

    /**
     * Defaults to 0.0 both when arguments are null and when the "WalletAmount" key is missing,
     * because getDouble itself returns 0.0.
     */
    private val walletAmount: Double by lazy {
        arguments?.getDouble("WalletAmount") ?: 0.0
    }

    /**
     * Holds the raw text body of the last payment-OTP response between observer calls; the failure
     * branches reset it to null so the next emission is read again.
     */
    private var getResponse: String? = null
    /**
     * Sent unchanged as "0" with every verifyOtp request; nothing in this class assigns it.
     */
    private var isCallPaymentStatus = "0"
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered once here, with the fragment as lifecycle owner, so results
        // posted after the button click are received while the fragment is active.
        registerObserver()
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        // Hides the shared toolbar for this screen, then wires the click handlers.
        toolbar.showToolbar(false)
        initViewObject()
        setListener()
    }

    private fun registerObserver() {
        // A code of 1 means the wallet was credited, so the app restarts at HomeActivityNew with
        // the back stack cleared; any other code only shows the server message.
        homeViewModel.addWalletAmountLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                showMessage(it.message)
                navigator
                    .loadActivity(HomeActivityNew::class.java)
                    .byFinishingAll()
                    .start()
            } else {
                showMessage(it.message)
            }
        })

        homeViewModel.verifyOtpLiveData.observe(this, {
            hideLoader()
            // Code 1 continues the payment, code 12 shows the message and keeps this screen open
            // for a retry, and any other code is treated as fatal.
            when (it.responseCode) {
                1 -> {
                    val intent = Intent()
                    intent.putExtra("transaction_id", transactionId)
                    // The flags are checked in a fixed order: wallet first, then offer ride, event
                    // and bus. A bundle with both IS_FOR_WALLET and is_event_booking set is
                    // therefore handled as a wallet top-up.
                    if (isForWallet) {
                        showLoader()
                        homeViewModel.addWalletAmount(Parameter().apply {
                            amount = walletAmount.toString()
                            transactionId = this@PaymentVerificationOTP.transactionId
                        })
                    } else if (isForOfferRide) {
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else if (isFromEvent) {
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else if (rideDetails.rideType.equals("Bus")) {
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else {
                        showLoader()
                        val param = Parameter()
                        param.rideId = rideDetails.id.toString()
                        param.transactionId = transactionId
                        param.paymentType = rideDetails.paymentType
                        homeViewModel.confirmRide(param)
                    }
                }
                12 -> {
                    showMessage(it.message)
                }
                else -> {
                    // The popup uses false as its last argument, and its OK action clears the
                    // cached response and restarts home with the stack cleared.
                    AppUtil.showPopup(
                        it.message,
                        object : OnPopupListener {
                            override fun onOk() {
                                getResponse = null
                                navigator
                                    .loadActivity(HomeActivityNew::class.java)
                                    .byFinishingAll()
                                    .start()
                            }
                        },
                        requireActivity(),
                        false
                    )
                }
            }
        })
        homeViewModel.verifyPaymentOTPLiveData.observe(this) {
            // A new body is read only when no earlier response text is held, so a non-empty cached
            // string decides the outcome of later emissions.
            if (getResponse.isNullOrEmpty()) {
                getResponse = it?.body()?.string()
            }
            hideLoader()
            try {
                when {
                    // The substring checks run in order and the first match wins. A body with
                    // "bfs_debitAuthCode=00" takes the same success routing as verifyOtp code 1.
                    getResponse?.contains("bfs_debitAuthCode=00")==true -> {
                        val intent = Intent()
                        intent.putExtra("transaction_id", transactionId)
                        if (isForWallet) {
                            showLoader()
                            homeViewModel.addWalletAmount(Parameter().apply {
                                amount = walletAmount.toString()
                                transactionId = this@PaymentVerificationOTP.transactionId
                            })
                        } else if (isForOfferRide) {
                            activity?.setResult(Activity.RESULT_OK, intent)
                            activity?.finish()
                        } else if (isFromEvent) {
                            activity?.setResult(Activity.RESULT_OK, intent)
                            activity?.finish()
                        } else if (rideDetails.rideType.equals("Bus")) {
                            activity?.setResult(Activity.RESULT_OK, intent)
                            activity?.finish()
                        } else {
                            showLoader()
                            val param = Parameter()
                            param.rideId = rideDetails.id.toString()
                            param.transactionId = transactionId
                            param.paymentType = rideDetails.paymentType
                            homeViewModel.confirmRide(param)
                        }
                    }
                    // The insufficient-balance message is shown and the cache is cleared, so the
                    // user can try again on this screen.
                    getResponse?.contains("bfs_debitAuthCode=51")==true -> {
                        getResponse = null
                        val errMsg: String =
                            getString(R.string.error_sorry_you_can_not_proceed_as_you_have_insufficient_balance)
                        showMessage(errMsg)
                    }
                    getResponse?.contains("bfs_debitAuthCode=48")==true -> {
                        getResponse = null
                        val errMsg: String =
                            getString(R.string.error_sorry_you_can_not_proceed_as_you_have_)
                        showMessage(errMsg)
                    }
                    // This code is not retried here; onErrorRedirect leaves the screen.
                    getResponse?.contains("bfs_debitAuthCode=55")==true -> {
                        getResponse = null
                        onErrorRedirect()
                    }
                    else -> {
                        getResponse = null
                        val errMsg: String = getString(R.string.error_msg_wrong_otp)
                        showMessage(errMsg)
                    }
                }
            } catch (ex: Exception) {
                // Any exception thrown while routing a branch clears the cache, redirects like
                // code 55, and also shows the wrong-OTP message.
                getResponse = null
                onErrorRedirect()
                val errMsg: String = getString(R.string.error_msg_wrong_otp)
                showMessage(errMsg)
            }
        }

        // Code 1 replaces this fragment with RateDriverFragment, passing the ride id and the
        // driver's id as strings; other codes show an error message.
        homeViewModel.anyLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                navigator.load(RateDriverFragment::class.java)
                    .setBundle(Bundle().apply {
                        putString("ride_id", rideDetails.id.toString())
                        rideDetails.driverDetail!!.let { driver -> putString("user_id", driver.id.toString()) }
                    }).replace(true)
            } else {
                showErrorMessage(it.message)
            }
        })
    }

    private fun setListener() {
        imageViewCancel.setOnClickListener(this)
        buttonVerify.setOnClickListener(this)
    }

    /**
     * Wallet top-ups return to the bank list with the wallet flag and amount, and offer rides
     * finish with RESULT_CANCELED. Every other case, including event and bus bookings, returns to
     * the bank list with the ride details.
     */
    private fun onErrorRedirect() {
        if (isForWallet) {
            navigator.load(BankListFragment::class.java)
                .setBundle(
                    bundleOf(
                        "IS_FOR_WALLET" to isForWallet,
                        "WalletAmount" to walletAmount
                    )
                )
                .replace(true)
        } else if (isForOfferRide) {
            requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
            requireActivity().finish()
        } else {
            navigator.load(BankListFragment::class.java)
                .setBundle(
                    bundleOf("ride_details" to rideDetails)
                )
                .replace(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonVerify -> {
                // An empty field gets the same message as a bad length but is checked first.
                if (editTextEnterOtp.text().isEmpty()) {
                    val errMsg: String = getString(R.string.error_msg_otp)
                    showMessage(errMsg)
                    return
                }
                // Only lengths 4 to 6 pass; for example, "123" and "1234567" are rejected, while
                // "1234" is accepted.
                if (editTextEnterOtp.text().length < 4 || editTextEnterOtp.text().length > 6
                ) {
                    val errMsg: String = getString(R.string.error_msg_otp)
                    showMessage(errMsg)
                    return
                }
                try {
                    // The fields are joined with "|" in the fixed order beneficiary id,
                    // transaction id, "DR", then the OTP. For example, transaction "T1" and OTP
                    // "1234" give "<bfs_benfId>|T1|DR|1234".
                    val beforEncryption: String =
                        URLFactory.PaymentParameters.bfs_benfId + "|" + transactionId + "|DR|" + editTextEnterOtp.text()
                    RsAkeySignature(context).signData(
                        beforEncryption,
                        "RSA"
                    )

                    showLoader()
                    // The ride id is sent as orderId, alongside the transaction id, the typed OTP
                    // and the payment-status flag.
                    homeViewModel.verifyOtp(Parameter().apply {
                        orderId = rideDetails.id.toString()
                        txnId = this@PaymentVerificationOTP.transactionId
                        otp = editTextEnterOtp.text.toString()
                        this.isCallPaymentStatus = this@PaymentVerificationOTP.isCallPaymentStatus
                    })

                } catch (ex: IOException) {
                    ex.printStackTrace()
                } catch (ex: NoSuchAlgorithmException) {
                    ex.printStackTrace()
                } catch (ex: InvalidKeySpecException) {
                    ex.printStackTrace()
                } catch (ex: NoSuchProviderException) {
                    ex.printStackTrace()
                } catch (ex: InvalidKeyException) {
                    ex.printStackTrace()
                } catch (ex: SignatureException) {
                    ex.printStackTrace()
                }
            }
            R.id.imageViewCancel -> {
                // Cancelling pops back to the previous screen without sending any result.
                navigator.goBack()
            }
        }
    }

    private fun initViewObject() {

    }

    /**
     * This layout supplies the synthetic views used here: the OTP field, the verify button and the
     * cancel image.
     */
    override fun createLayout(): Int {
        return R.layout.payment_verification_otp
    }
}
