/*
 * Validates name, email and, for a non-Facebook sign-up, the password pair with an injected
 * Validator, then sends a Parameter to HomeViewModel.registerUser. The result comes back through
 * userLiveData, observed from onCreate. Response code 1 stores the token and user in the session
 * and starts HomeActivityNew; any other code shows the server message. bindData prefills fields
 * from the arguments and hides the password inputs when a social id is present.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.setDoneListener
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.OnNextPress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.Lazy
import javax.inject.Inject

/**
 * Sign-up of a new customer. Opened after OTP verification of a new number (arguments "number",
 * "code", "mobile", ...) or after a Facebook sign-in (arguments "social_id", "name", "email"),
 * in which case no password is asked for.
 */
class CreateAccountFragment : BaseFragment(), View.OnClickListener {

    /**
     * dagger.Lazy returns the same Validator from every get(). Each submit clears the previous
     * rules, so the four chains in createAccount can reuse it.
     */
    @Inject
    lateinit var validator: Lazy<Validator>

    /**
     * Built on first read, which happens in onCreate through registerObservers; viewModelFactory
     * must already be injected by then.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    /**
     * Read once from the arguments. A non-null value selects the Facebook path in both bindData
     * and createAccount.
     */
    private val socialId: String? by lazy { arguments?.getString(Constant.SOCIAL_ID) }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as owner in onCreate registers once per fragment instance,
        // not again each time the view is recreated.
        registerObservers()
    }

    override fun createLayout(): Int {
        return R.layout.authentication_fragment_create_account
    }

    private fun registerObservers() {
        homeViewModel.userLiveData.observe(this) { responseBody ->
            hideLoader()
            // The !! calls expect a success response to carry both data and a token.
            if (responseBody.responseCode == 1)/*Success*/
            {
                // The new account is signed in straight away, like a login.
                session.userSession = responseBody.data!!.token!!
                session.user = responseBody.data
                navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
            } else {
                showErrorMessage(responseBody.message)
            }
        }
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()

        arguments?.let {
            // "number" is only displayed; the "code" and "mobile" arguments read in createAccount
            // are what gets sent.
            view!!.findViewById<AppCompatTextView>(R.id.textViewNumberEdit).text = it.getString("number") ?: ""
            view!!.findViewById<TextInputEditText>(R.id.editTextFullName).setText(it.getString(Constant.NAME) ?: "")
            view!!.findViewById<TextInputEditText>(R.id.editTextEmail).setText(it.getString(Constant.EMAIL) ?: "")
        }

        // A Facebook account signs in through Facebook, so it has no password of its own.
        if (socialId != null) {
            // Hiding these fields matches createAccount, which skips password validation when
            // socialId is set.
            view!!.findViewById<TextInputLayout>(R.id.textInputLayoutPassword).hideView()
            view!!.findViewById<TextInputLayout>(R.id.textInputLayoutConfirmPassword).hideView()
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.buttonClose -> navigator.goBack()
            R.id.buttonDone -> createAccount()
        }
    }

    /**
     * Fields are checked top to bottom and the first failure is shown; no request is sent then.
     */
    private fun createAccount() {
        try {
            // check throws ApplicationException at the first failing rule. That jumps to the
            // catch, so later fields are not checked and no request is sent.
            validator.get().submit(view!!.findViewById<TextInputEditText>(R.id.editTextFullName))
                .checkEmpty().errorMessage(getString(R.string.error_msg_full_name))
                .matchPatter(Constant.RegX.FULL_NAME).errorMessage(getString(R.string.error_msg_valid_full_name)).check()

            validator.get().submit(view!!.findViewById<TextInputEditText>(R.id.editTextEmail))
                .checkEmpty().errorMessage(getString(R.string.error_msg_email))
                .checkValidEmail().errorMessage(getString(R.string.error_msg_valid_email)).check()

            if (socialId == null) {
                validator.get().submit(view!!.findViewById<TextInputEditText>(R.id.editTextPassword))
                    .checkEmpty().errorMessage(getString(R.string.error_msg_password))
                    .checkMinDigits(Constant.PASSWORD_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_password)).check()

                validator.get().submit(view!!.findViewById<TextInputEditText>(R.id.editTextConfirmPassword))
                    .checkEmpty().errorMessage(getString(R.string.error_msg_confirm_password))
                    .matchString(view!!.findViewById<TextInputEditText>(R.id.editTextPassword).text())
                    .errorMessage(getString(R.string.error_msg_valid_confirm_password)).check()
            }

            // The loader appears only after every check passes; the userLiveData observer hides
            // it.
            showLoader()
            val parameter = Parameter()

            val fullName = view!!.findViewById<TextInputEditText>(R.id.editTextFullName).text().trim()
            parameter.name = fullName
            // The name is split at its first space: "A B C" gives firstName "A" and lastName "B
            // C". A single word gives lastName "", the fallback given to substringAfter.
            parameter.firstName = fullName.substringBefore(' ')
            parameter.lastName = fullName.substringAfter(' ', "").trim()
            parameter.email = view!!.findViewById<TextInputEditText>(R.id.editTextEmail).text().trim()

            // These arguments exist only after OTP verification. Otherwise the fields are left
            // unset here.
            arguments?.getString("code")?.let { parameter.countryCode = it }
            arguments?.getString("mobile")?.let { parameter.mobile = it }

            val facebookId = socialId
            // Login type "S" with NORMAL, or "F" with FACEBOOK and the social id, marks which
            // sign-up path this is.
            if (facebookId == null) {
                parameter.password = view!!.findViewById<TextInputEditText>(R.id.editTextPassword).text()
                parameter.loginType = "S"
                parameter.signupType = Constant.SignUpType.NORMAL
            } else {
                parameter.socialId = facebookId
                parameter.loginType = "F"
                parameter.signupType = Constant.SignUpType.FACEBOOK
            }

            homeViewModel.registerUser(parameter)
        } catch (e: ApplicationException) {
            // The message is the errorMessage attached to the failing rule.
            showErrorMessage(e.localizedMessage!!)
        }
    }

    private fun setListener() {
        view!!.findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)
        view!!.findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)

        // The keyboard action handled by setDoneListener clicks Done, which runs the same
        // createAccount path.
        view!!.findViewById<TextInputEditText>(R.id.editTextConfirmPassword).setDoneListener(object : OnNextPress {
            override fun onNextPress() {
                view!!.findViewById<MaterialButton>(R.id.buttonDone).performClick()
            }
        })
    }
}
