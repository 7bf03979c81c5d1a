/*
 * Collects a password for the mobile number and country code passed in the arguments, validates it
 * and sends a login request through HomeViewModel. The userLiveData result either stores the
 * session and opens HomeActivityNew, or shows the server's message. The observer is registered
 * once in onCreate, while bindData wires the close, done and forgot-password controls to onClick.
 * Both the done button and the keyboard's done action end in verifyOTP, which looks the password
 * field up from the view on every call.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.setDoneListener
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnNextPress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.Lazy
import javax.inject.Inject

class PasswordFragment : BaseFragment(), View.OnClickListener {

    /**
     * dagger.Lazy defers building the Validator until the first get(), and later calls return that
     * same instance.
     */
    @Inject
    lateinit var validator: Lazy<Validator>

    /**
     * Scoped to this fragment as ViewModelStoreOwner, so the model is created on first use and is
     * not shared with the activity.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObservers()
    }

    override fun createLayout(): Int {
        return R.layout.authentication_dialog_password
    }

    private fun registerObservers() {
        // With the fragment as lifecycle owner, results arrive only while it is at least started,
        // and the observer is removed on destroy. The loader is hidden on both branches.
        homeViewModel.userLiveData.observe(this) { responseBody ->
            hideLoader()
            if (responseBody.responseCode ==1)/*Success*/
            {
                // A responseCode of 1 is the success case, and it requires data and its token to
                // be non-null; the token goes into userSession and the whole data object into
                // user.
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
        setSpannableString()
        setListener()
        // letterSpacing is measured in ems, so 1f adds one em between the password characters.
        view!!.findViewById<TextInputEditText>(R.id.editTextPassword).letterSpacing = (1f)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.buttonClose -> navigator.goBack()
            R.id.buttonDone -> verifyOTP()
            R.id.textViewForgotPassword ->
                navigator.load(ForgotPasswordFragment::class.java).replace(true)
        }
    }

    private fun verifyOTP() {
        try {
            // The checks are chained as empty, then minimum length, each followed by its own
            // message. An ApplicationException from this chain jumps to the catch before
            // showLoader, so no request is made.
            validator.get().submit(view!!.findViewById<TextInputEditText>(R.id.editTextPassword))
                .checkEmpty().errorMessage(getString(R.string.error_msg_password))
                .checkMinDigits(Constant.PASSWORD_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_password)).check()

            showLoader()
            val parameter = Parameter()

            // Both "code" and "mobile" must be present in the arguments, because they are
            // unwrapped with !!.
            parameter.countryCode = arguments!!.getString("code")!!
            parameter.password = view!!.findViewById<TextInputEditText>(R.id.editTextPassword).text()
            parameter.mobile =  arguments!!.getString("mobile")!!
            parameter.loginType = "S"

            homeViewModel.logingUser(parameter)
        } catch (e: ApplicationException) {
            showErrorMessage(e.localizedMessage!!)
        }
    }

    private fun setListener() {
        view!!.findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.textViewForgotPassword).setOnClickListener(this)
        view!!.findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)

        // The keyboard's done action clicks the done button, so both paths share onClick and
        // verifyOTP.
        view!!.findViewById<TextInputEditText>(R.id.editTextPassword).setDoneListener(object : OnNextPress {
            override fun onNextPress() {
                view!!.findViewById<MaterialButton>(R.id.buttonDone).performClick()
            }
        })
    }

    private fun setSpannableString() {
        val spannableString =
                SpannableString(getString(R.string.label_forgot_password_click_here))
        // Skipped when the fragment has no context. Otherwise the forgot-password sentence and the
        // click-here label are passed to AppUtil.getColorSpannable with the orange colour
        // resource, and the result becomes the link text.
        context?.let {
            view!!.findViewById<AppCompatTextView>(R.id.textViewForgotPassword).text = AppUtil.getColorSpannable(it,getString(R.string.label_click_here),
                    spannableString, R.color.colorAppOrange)
        }
    }
}
