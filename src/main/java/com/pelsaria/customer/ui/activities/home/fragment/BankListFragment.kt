/*
 * Runs a bank-account payment step: it builds and signs an authorization request for the payable
 * amount, asks the view model for the bank list, lets the user pick a bank and enter an account
 * number, then signs an account-enquiry string and requests an OTP. The amount and the bundle
 * passed forward depend on the argument flags: event booking, wallet or offer ride, or a plain
 * ride. Observers registered once in onCreate handle each view model result by filling the bank
 * picker, opening PaymentVerificationOTP, showing a message, or restarting HomeActivityNew with
 * the back stack cleared. transactionId and bankId are shared state, set by the bank-list result
 * and the picker and read when the OTP request is built.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.EventRequest
import com.pelsaria.customer.data.URLFactory
import com.pelsaria.customer.data.pojo.BankList
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnConfirmationListener
import com.pelsaria.customer.util.OnPopupListener
import com.pelsaria.customer.util.PaymentGateWay.RsAkeySignature
import com.google.android.material.button.MaterialButton
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BankListFragment : BaseFragment(), View.OnClickListener {
    /**
     * Caches the text read from setPaymentLiveData. It is cleared on a non-matching result and
     * when the send-OTP failure popup is acknowledged, so the next result is read again.
     */
    internal var getResponse: String? = null
    /**
     * False when the fragment has no arguments or the key is absent.
     */
    private val isFromEvent: Boolean by lazy {
        arguments?.getBoolean("is_event_booking", false) ?: false
    }

    /**
     * Throws only when the fragment has no arguments at all. A missing key gives an empty
     * EventRequest instead.
     */
    private val parameter: EventRequest by lazy {
        val args = arguments ?: throw IllegalArgumentException("Missing Argument")
        args.getParcelable<EventRequest>(Constant.PARAMETERS) ?: EventRequest()
    }

    /**
     * Same rule as parameter, under the "ride_details" key.
     */
    private val rideDetails: RideDetail by lazy {
        val args = arguments ?: throw IllegalArgumentException("Missing Argument")
        args.getParcelable<RideDetail>("ride_details") ?: RideDetail()
    }

    private val isForWallet: Boolean by lazy {
        arguments?.getBoolean("IS_FOR_WALLET", false) ?: false
    }

    private val isForOfferRide: Boolean by lazy {
        arguments?.getBoolean("IS_FOR_OFFER_RIDE", false) ?: false
    }

    /**
     * Bundle.getDouble returns 0.0 when the key is absent, and the null arguments case also falls
     * back to 0.0.
     */
    private val walletAmount: Double by lazy {
        arguments?.getDouble("WalletAmount") ?: 0.0
    }

    /**
     * Filled in the map's iteration order from the bank-list result, so an index here matches the
     * same row in the picker dialog.
     */
    val bankListArray = ArrayList<BankList>()
    /**
     * Set from the txnId of a successful bank-list result and null before then. It is sent with
     * the OTP request and forwarded to PaymentVerificationOTP.
     */
    var transactionId: String? = null
    /**
     * Starts as the first bank in the list and is replaced whenever the user picks a row.
     */
    var bankId: String? = null
    /**
     * Lazy, so viewModelFactory is read on first use, after inject() has run.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment, not its view, as owner, so each instance subscribes once.
        // LiveData only delivers while the fragment is at least started, which is when the
        // handlers' requireView calls are expected to find a view.
        registerObserver()
    }

    override fun createLayout(): Int = R.layout.bank_list_fragment

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * Bank list loading starts before the click listeners are attached.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObject()
        setListener()
    }

    private fun initViewObject() {
        // The loader stays visible until the rmaBankList observer calls hideLoader.
        showLoader()
        val rsAkeySignature = RsAkeySignature(context)
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        val d = formatter.format(calendar.time)
        // Event bookings take the EventRequest amount, wallet or offer-ride payments take
        // walletAmount, and everything else takes the ride's finalAmount. Example: isFromEvent
        // false, isForWallet true, walletAmount 250.0 gives 250.0, written into the request as
        // "250.0".
        val amount: Double? = if (isFromEvent) {
            parameter.finalAmount?.toDouble()
        } else if (isForWallet || isForOfferRide) {
            walletAmount
        } else {
            rideDetails.finalAmount
        }
        // Authorization request for the payment gateway; it is signed before the bank list is requested
        val bankRequest =
            "01|${URLFactory.PaymentParameters.bfs_benfId}|$d|AR|$d|Online payment|${session.user?.email}|$amount|BTN|1.0"
        rsAkeySignature.signData(bankRequest.trim(), "RSA")
        // This local Parameter shadows the EventRequest property for the rest of the method.
        val parameter = Parameter()
        // The booking id always comes from rideDetails and is null when the ride has no id.
        parameter.bookingId = rideDetails.id?.toString()
        homeViewModel.rmaBankList(parameter)

    }

    private fun registerObserver() {
        // Result of the cancel-booking request sent from showDialog. Code 1 restarts the home
        // activity with every other activity finished; any other code only shows the message.
        homeViewModel.deleteBookingLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                navigator.loadActivity(HomeActivityNew::class.java)
                    .byFinishingAll().start()
            } else {
                showMessage(it.message)
            }
        }
        // Result of the OTP request sent from onClick.
        homeViewModel.sendBankOtpLiveData.observe(this) {
            hideLoader()
            when (it.responseCode) {
                1 -> {

                    // Event bookings forward the EventRequest and set is_event_booking. Rides
                    // forward ride_details instead. Both use the same keys this fragment reads
                    // from its own arguments.
                    if (isFromEvent) {
                        navigator.load(PaymentVerificationOTP::class.java)
                            .setBundle(
                                bundleOf(
                                    "transactionId" to transactionId,
                                    Constant.PARAMETERS to parameter,
                                    "IS_FOR_WALLET" to isForWallet,
                                    "IS_FOR_OFFER_RIDE" to isForOfferRide,
                                    "WalletAmount" to walletAmount,
                                    "is_event_booking" to true
                                )
                            )
                            .replace(false)
                    } else {
                        navigator.load(PaymentVerificationOTP::class.java)
                            .setBundle(
                                bundleOf(
                                    "transactionId" to transactionId,
                                    "ride_details" to rideDetails,
                                    "IS_FOR_WALLET" to isForWallet,
                                    "IS_FOR_OFFER_RIDE" to isForOfferRide,
                                    "WalletAmount" to walletAmount
                                )
                            )
                            .replace(false)
                    }
                }
                // Code 12 only shows the message and leaves the user on this screen to retry.
                12 -> showMessage(it.message)
                else -> AppUtil.showPopup(
                    it.message,
                    object : OnPopupListener {
                        override fun onOk() {
                            // Clears the cached payment response before returning home.
                            getResponse = null
                            navigator.loadActivity(HomeActivityNew::class.java)
                                .byFinishingAll().start()
                        }
                    },
                    requireActivity(),
                    false
                )
            }
        }
        // Result of the rmaBankList request started in initViewObject.
        homeViewModel.rmaBankListLiveData.observe(this) {
            hideLoader()
            when (it.responseCode) {
                1 -> {
                    // Stored even when the bank map is null, so it can be set while the picker
                    // stays empty.
                    transactionId = it.data?.bankList?.txnId
                    if (it.data?.bankList?.bankList != null) {
                        // Each map entry becomes one BankList: the key is the bank id and the
                        // value is the display name. Example: entry "101" to "Bank A" gives bankId
                        // "101" and bankName "Bank A".
                        for ((key, value) in it.data?.bankList?.bankList!!) {
                            val bankList = BankList()
                            bankList.bankId = key
                            bankList.bankName = value
                            bankListArray.add(bankList)
                        }
                        // Preselects the first bank. This also replaces the select_bank label,
                        // which onClick compares against to detect that no bank was chosen.
                        requireView().findViewById<AppCompatTextView>(R.id.textViewSelectBank).text = bankListArray[0].bankName
                        requireView().findViewById<AppCompatTextView>(R.id.textViewSelectBank)
                            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAppBlack))

                        bankId = bankListArray[0].bankId
                    }
                }
                12 -> showMessage(it.message)
                else -> AppUtil.showPopup(it.message,
                    object : OnPopupListener {
                        override fun onOk() {
                            navigator.loadActivity(HomeActivityNew::class.java)
                                .byFinishingAll().start()
                        }
                    }, requireActivity(), false)
            }
        }

        homeViewModel.setPaymentLiveData.observe(this, {
            // Reads the body only when nothing is cached, so a stored response is reused rather
            // than read again.
            if (getResponse.isNullOrEmpty()) {
                getResponse = it?.body()?.string()
            }
            hideLoader()
            try {
                Log.e("OnTry", "==========")
                // Success is decided by a substring match on the raw response text, not by a
                // parsed field.
                if (getResponse?.contains("bfs_responseCode=00") == true) {
                    Log.e("bfs_responseCode=00", "==========")
                    if (isFromEvent) {
                        navigator.load(PaymentVerificationOTP::class.java)
                            .setBundle(
                                bundleOf(
                                    "transactionId" to transactionId,
                                    Constant.PARAMETERS to parameter,
                                    "IS_FOR_WALLET" to isForWallet,
                                    "IS_FOR_OFFER_RIDE" to isForOfferRide,
                                    "WalletAmount" to walletAmount,
                                    "is_event_booking" to true
                                )
                            )
                            .replace(false)
                    } else {
                        navigator.load(PaymentVerificationOTP::class.java)
                            .setBundle(
                                bundleOf(
                                    "transactionId" to transactionId,
                                    "ride_details" to rideDetails,
                                    "IS_FOR_WALLET" to isForWallet,
                                    "IS_FOR_OFFER_RIDE" to isForOfferRide,
                                    "WalletAmount" to walletAmount
                                )
                            )
                            .replace(false)
                    }
                } else {
                    // Clears the cache so the next delivered result is read fresh.
                    getResponse = null
                    Log.e("error", "==========")
                    showMessage(getString(R.string.error_msg_wrong_account))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun setListener() {
        // All three controls share onClick, which dispatches on the view id.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewCancel).setOnClickListener(
            this
        )
        requireView().findViewById<AppCompatTextView>(R.id.textViewSelectBank).setOnClickListener(
            this
        )
        requireView().findViewById<MaterialButton>(R.id.buttonSendOtp).setOnClickListener(
            this
        )
    }

    private fun showDialog() {
        // Confirming shows the loader and asks to delete the booking by the ride's id; the
        // deleteBooking observer hides it. Declining does nothing.
        AppUtil.showConfirmationPopup(R.string.lable_cancel_booking, object : OnConfirmationListener {
            override fun onConfirm() {
                showLoader()
                val parameter = Parameter()
                parameter.bookingId = rideDetails.id.toString()
                homeViewModel.deleteBooking(parameter)
            }

            override fun onDecline() {}
        }, requireActivity(), false)
    }


    override fun onBackActionPerform(): Boolean {
        // Back opens the same cancel confirmation as the cancel icon. The false return goes to
        // BaseFragment's back handling.
        showDialog()
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageViewCancel -> {
                showDialog()
            }
            R.id.buttonSendOtp -> {
                hideKeyBoard()
                // Checks run in order and stop at the first failure: no bank chosen, then empty
                // account number, then length.
                if (requireView().findViewById<AppCompatTextView>(R.id.textViewSelectBank).text() == getString(R.string.select_bank)) {
                    showMessage(getString(R.string.error_msg_select_bank))
                } else if (requireView().findViewById<AppCompatEditText>(R.id.editTextAccountNumber).text().isEmpty()) {
                    showMessage(getString(R.string.error_msg_account_number))
                } else if (requireView().findViewById<AppCompatEditText>(R.id.editTextAccountNumber).text().length < 7 || requireView().findViewById<AppCompatEditText>(R.id.editTextAccountNumber).text().length > 25) {
                    // Lengths 7 through 25 pass. For example, 6 characters is rejected, 25 is
                    // accepted, and 26 is rejected.
                    showMessage(getString(R.string.error_msg_valid_account_number))
                } else {
                    showLoader()
                    // Builds the account-enquiry string: beneficiary id, transaction id, "AE",
                    // account number and bank id, joined by "|".
                    val s =
                        URLFactory.PaymentParameters.bfs_benfId + "|" + transactionId.toString() + "|AE|" + requireView().findViewById<AppCompatEditText>(
                            R.id.editTextAccountNumber
                        ).text() + "|" + bankId

                    // Only the six listed exceptions are caught. If one is thrown during signing,
                    // sendBankOtp is not called.
                    try {
                        val rsAkeySignature = RsAkeySignature(context)
                        rsAkeySignature.signData(s, "RSA")
                        // The request carries the transaction id, the raw account number text and
                        // the selected bank id.
                        val parameter = Parameter()
                        parameter.txnId = transactionId.toString()
                        parameter.accountNumber = requireView().findViewById<AppCompatEditText>(
                            R.id.editTextAccountNumber
                        ).text()
                        parameter.bankCode = bankId.toString()
                        homeViewModel.sendBankOtp(parameter)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    } catch (e: InvalidKeySpecException) {
                        e.printStackTrace()
                    } catch (e: NoSuchProviderException) {
                        e.printStackTrace()
                    } catch (e: InvalidKeyException) {
                        e.printStackTrace()
                    } catch (e: SignatureException) {
                        e.printStackTrace()
                    }
                }
            }
            R.id.textViewSelectBank -> {
                // Rebuilds the dialog on every tap from the current bankListArray. It shows no
                // rows until the bank list has loaded.
                val builder = AlertDialog.Builder(requireContext())
                val adapter = ArrayAdapter<String>(requireContext(), R.layout.simple_list)
                for (i in bankListArray.indices) {
                    adapter.add(bankListArray[i].bankName)
                }
                // which is the tapped row's position. Rows were added in bankListArray order, so
                // it indexes that list directly.
                builder.setAdapter(adapter) { _, which ->
                    requireView().findViewById<AppCompatTextView>(R.id.textViewSelectBank).text =
                        bankListArray[which].bankName
                    requireView().findViewById<AppCompatTextView>(R.id.textViewSelectBank)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAppBlack
                            )
                        )
                    // Only bankId feeds the OTP request. The label update above serves the "select
                    // bank" check in onClick.
                    bankId = bankListArray[which].bankId
                }
                builder.create().show()
            }
        }
    }
}
