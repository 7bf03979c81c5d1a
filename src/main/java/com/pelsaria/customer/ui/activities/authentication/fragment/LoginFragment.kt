/*
 * Runs the mobile-number login screen. On start it loads cloud credentials into the session. When
 * the user submits, it validates the number and asks the view model to send an OTP, then opens the
 * verification screen on success codes. A Facebook path stores the sign-in result and sends it as
 * a social login. If the server answers that login with code 11, a Graph request fetches the
 * profile and its fields prefill the account creation screen. Observers are registered in onCreate
 * so they exist before bindData starts the credentials request or the button can be pressed.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.setDoneListener
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.Druck
import com.pelsaria.customer.util.FBSignInHelper
import com.pelsaria.customer.util.OnNextPress
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.rilixtech.CountryCodePicker

import dagger.Lazy

import java.util.Locale

import javax.inject.Inject

class LoginFragment : BaseFragment(), View.OnClickListener, FBSignInHelper.FBSignInHelperCallBack {

    /**
     * Lazy, so the Validator is only built on the first get() call in performLogin.
     */
    @Inject
    lateinit var validator: Lazy<Validator>

    private var mFbSignInHelper: FBSignInHelper? = null

    /**
     * Last Facebook sign-in result. onSuccess sets it, getUserInfoFromFacebook reads it when the
     * server replies with code 11, and navigateToNextScreen clears it.
     */
    private var fbLoginResult: LoginResult? = null

    /**
     * Created on first access, which happens in onCreate through registerObserver, and scoped to
     * this fragment.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun createLayout() = R.layout.authentication_fragment_login

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment as lifecycle owner.
        registerObserver()
    }

    private fun registerObserver() {
        homeViewModel.customerCredentialsLiveData.observe(this, {
            // Only response code 1 installs the provider; any other code is ignored without a
            // message.
            if (it.responseCode == 1) {
                session.appKey = it.data
                // Credentials are read from the session on every request
                AWSMobileClient.getInstance().setCredentialsProvider(
                    object : AWSCredentialsProvider {
                        override fun getCredentials(): AWSCredentials {
                            return object : AWSCredentials {
                                override fun getAWSAccessKeyId() =
                                    session.appKey?.accessKey.orEmpty()

                                override fun getAWSSecretKey() =
                                    session.appKey?.secretKey.orEmpty()
                            }
                        }

                        override fun refresh() {}
                    })
            }
        })
        // Result of the social login sent from onSuccess. The !! operators throw if the data or
        // its token is null on a code 1 reply.
        homeViewModel.userLiveData.observe(this, {
            hideLoader()
            when (it.responseCode) {
                1 -> {
                    session.userSession = it.data!!.token!!
                    session.user = it.data
                    // byFinishingAll starts the home screen and finishes everything behind it, so
                    // Back cannot return to login.
                    navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                }
                // Code 11 moves the user into account creation using their Facebook profile
                // instead of showing an error.
                11 -> {
                    getUserInfoFromFacebook()
                }
                else -> {
                    showErrorMessage(it.message)
                }
            }
        })
        homeViewModel.OTPLiveData.observe(this, {
            hideLoader()
            when (it.responseCode) {
                // Both codes open the verification screen. The code itself is forwarded as
                // "response_code" so that screen can tell them apart.
                14, 15 -> {
                    val performer = navigator.load(VerificationFragment::class.java)

                    val bundle = Bundle()

                    // Display form of the number: the picker's full number with plus, a space,
                    // then the raw field text. For example, picker "+1" and text "5550100" give
                    // "+1 5550100".
                    bundle.putString(
                        "number",
                        requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).fullNumberWithPlus + " ${requireView().findViewById<AppCompatEditText>(
                            R.id.editTextMobile
                        ).text}"
                    )
                    bundle.putString(
                        "mobile",
                        requireView().findViewById<AppCompatEditText>(R.id.editTextMobile).text.toString()
                    )
                    bundle.putString(
                        "code",
                        requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).fullNumberWithPlus.toString()
                    )
                    bundle.putString("response_code", it.responseCode.toString())
                    bundle.putString("otp", it.data!!.otp)

                    // user_id and old_login_type are only added for old login types "F" or "A".
                    // For any other value these keys are absent from the bundle.
                    if (it.data.loginTypeOld == "F" || it.data.loginTypeOld == "A") {
                        bundle.putString("user_id", it.data.userId)
                        bundle.putString("old_login_type", it.data.loginTypeOld)
                    }

                    performer.setBundle(bundle)
                        .replace(true)
                }
                else -> {
                    showErrorMessage(it.message)
                }
            }
        })
    }

    /**
     * Does nothing when fbLoginResult is null, which is the case after any OTP request has cleared
     * it.
     */
    private fun getUserInfoFromFacebook() {
        if (fbLoginResult != null) {
            val request = GraphRequest.newMeRequest(
                fbLoginResult?.accessToken
            ) { obj, _ ->
                try {

                    val bundle = Bundle()

                    // getString throws if "id" is missing. The catch below only prints the error,
                    // so no navigation happens in that case.
                    bundle.putString("social_id", obj?.getString("id"))

                    // Email is optional in the Graph reply, so it is checked with has() before
                    // reading.
                    if (obj?.has("email") == true) {
                        bundle.putString("email", obj.getString("email"))
                    }

                    bundle.putString(
                        "name",
                        obj?.getString("first_name") + " " + obj?.getString("last_name")
                    )

                    val performer = navigator.load(CreateAccountFragment::class.java)
                    performer.setBundle(bundle)
                        .replace(true)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            val parameters = Bundle()
            // Limits the Graph reply to the four fields read in the callback above.
            parameters.putString("fields", "id,email,first_name,last_name")
            request.parameters = parameters
            request.executeAsync()
        }
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        // Asks for credentials each time data is bound; the reply arrives in the observer
        // registered in onCreate.
        homeViewModel.getCustomerCredentials()
        ViewCompat.setTransitionName(
            requireView().findViewById<AppCompatImageView>(R.id.imageViewSplashImage), "1"
        )
        setListener()
        setSpannableString()
        // A null country leaves the picker's own default in place. "BT" and "US" are set directly,
        // and any other code falls back to "BT", so "IN" selects BT.
        val userCountry = getUserCountry()
        if (userCountry != null) {
            when (userCountry.toUpperCase(Locale.ENGLISH)) {
                "BT" -> {
                    requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker)
                        .setCountryForNameCode("BT")
                }
                "US" -> {
                    requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker)
                        .setCountryForNameCode("US")
                }
                else -> {
                    requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker)
                        .setCountryForNameCode("BT")
                }
            }
        }
    }

    /**
     * Tries the SIM country first. The network country is only consulted for non-CDMA phones. Only
     * two-letter values are accepted, and any exception yields null.
     */
    private fun getUserCountry(): String? {
        try {
            val tm =
                activity?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = tm.simCountryIso
            if (simCountry != null && simCountry.length == 2) {
                return simCountry
            } else if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val networkCountry = tm.networkCountryIso
                if (networkCountry != null && networkCountry.length == 2) {
                    return networkCountry
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    private fun initViewObject() {
        // Builds the helper and sets up the integration only once per fragment instance.
        if (mFbSignInHelper == null) {
            mFbSignInHelper = FBSignInHelper(this, this)
            mFbSignInHelper!!.setUpFBIntegration()
        }
    }

    private fun setSpannableString() {
        val letsRide = SpannableString(getString(R.string.label_lets_ride))
        if (context != null) {
            // The label_druck text is coloured orange inside the lets-ride string.
            requireView().findViewById<AppCompatTextView>(R.id.textViewLetRide).text =
                AppUtil.getColorSpannable(
                    requireContext(),
                    getString(R.string.label_druck),
                    letsRide, R.color.colorAppOrange
                )
        }
    }

    private fun setListener() {
        requireView().findViewById<View>(R.id.buttonGo).setOnClickListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.editTextMobile)
            .setDoneListener(object : OnNextPress {
                override fun onNextPress() {
                    requireView().findViewById<View>(R.id.buttonGo).performClick()
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; the !! throws if the fragment has no activity at that point.
        activity?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun navigateToNextScreen() {
        showLoader()

        // Cleared so that a later code 11 reply cannot reuse an earlier Facebook result.
        fbLoginResult = null

        homeViewModel.sendOTP(Parameter().apply {
            // The picker's full number with plus is sent as the country code, and the mobile field
            // is trimmed before sending.
            countryCode =
                requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).fullNumberWithPlus
            mobile = requireView().findViewById<AppCompatEditText>(R.id.editTextMobile).text.toString().trim()
        })
    }

    override fun onClick(view: View?) {
        hideKeyBoard()
        when (view?.id) {
            R.id.buttonGo -> performLogin()
        }
    }

    private fun performLogin() {
        try {
            // Checks for empty input first, then a minimum digit count. A failure surfaces as the
            // ApplicationException caught below, so navigateToNextScreen is skipped.
            validator.get().submit(
                requireView().findViewById<AppCompatEditText>(
                    R.id.editTextMobile
                )
            ).checkEmpty().errorMessage(getString(R.string.error_msg_mobile_number))
                .checkMinDigits(Constant.PHONE_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_mobile_number))
                .check()

            navigateToNextScreen()

        } catch (e: ApplicationException) {
            showErrorMessage(e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the activity result to the Facebook helper when one exists, so it can finish
        // the sign-in and call back into this fragment.
        mFbSignInHelper?.retrieveResult(requestCode, resultCode, data)
    }

    override fun onSuccess(loginResult: LoginResult?) {

        // Stored before the login call so that a code 11 reply can query the Graph profile with
        // this token.
        fbLoginResult = loginResult

        homeViewModel.logingUser(Parameter().apply {
            // Throws if loginResult or its token is null; the login type "F" marks a Facebook
            // login.
            socialId = loginResult?.accessToken!!.userId
            loginType = "F"
        })
    }

    /**
     * Cancelling the Facebook dialog is ignored; no message and no state change.
     */
    override fun onCancel() {

    }

    override fun onError(facebookException: FacebookException?) {
        // Logs the message, then shows it to the user. The !! throws if the exception or its
        // message is null.
        Druck.e(
            "facebookException!!.localizedMessage",
            facebookException!!.localizedMessage.toString()
        )
        showErrorMessage(facebookException.localizedMessage!!)
    }
}
