/*
 * Lets a customer set a new password, entered twice, and sends it with device details through
 * HomeViewModel.customerResetPassword. The result arrives on customerResetPasswordLiveData, which
 * is observed from onCreate. A responseCode of 1 stores the returned token and user in the session
 * and opens HomeActivityNew; any other code shows the message. verifyOTP runs only from the done
 * button. It validates each field, then compares them, and only then shows the loader and builds
 * the Parameter, so a failed check never sends a request.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.Lazy
import javax.inject.Inject

class ResetPasswordFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var validator: Lazy<Validator>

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
        return R.layout.authentication_dialog_reset_password
    }

    private fun registerObservers() {
        // Only the failure branch hides the loader; the success branch goes straight on to storing
        // the session and starting HomeActivityNew.
        homeViewModel.customerResetPasswordLiveData.observe(this) { responseBody ->
               if (responseBody.responseCode ==1)/*Success*/
            {
                // A success response must carry data with a non-null token, since both are
                // unwrapped with !!.
                session.userSession = responseBody.data!!.token!!
                session.user = responseBody.data
                navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
            } else {
                hideLoader()
                showErrorMessage(responseBody.message)
            }
        }
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
        // Half an em of spacing, applied to both fields so they look alike.
        view!!.findViewById<TextInputEditText>(R.id.editTextPassword).letterSpacing = (0.5f)
        view!!.findViewById<TextInputEditText>(R.id.editTextConfirmPassword).letterSpacing =
                (0.5f)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.buttonClose -> navigator.goBack()
            R.id.buttonDone -> verifyOTP()
        }
    }

    private fun verifyOTP() {
        try {
            // Empty is checked, then minimum length, each with its own message. A failing check
            // raises ApplicationException, which the catch turns into an error message.
            validator.get().submit(view!!.findViewById<TextInputEditText>(R.id.editTextPassword))
                    .checkEmpty().errorMessage(getString(R.string.error_msg_new_password))
                    .checkMinDigits(Constant.PASSWORD_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_new_password)).check()

            // Validated after the new-password field, so an error in that field is reported first.
            // Each field is checked on its own, then the two are compared.
            validator.get().submit(view!!.findViewById<TextInputEditText>(R.id.editTextConfirmPassword))
                    .checkEmpty().errorMessage(getString(R.string.error_msg_confirm_password))
                    .checkMinDigits(Constant.PASSWORD_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_confirm_password)).check()

            // Reached only when both fields pass on their own. For example, two entries of valid
            // length that differ in one character stop here with the confirm-password error and
            // return before showLoader.
            if (view!!.findViewById<TextInputEditText>(R.id.editTextPassword).text() !=
                    view!!.findViewById<TextInputEditText>(R.id.editTextConfirmPassword).text()) {
                showErrorMessage(getString(R.string.error_msg_valid_confirm_password))
                return
            }

            showLoader()
            val parameter = Parameter()

            // "code" and "mobile" must be in the arguments, because of the !! unwraps; "user_id"
            // falls back to an empty string when absent.
            parameter.countryCode = arguments?.getString("code")!!
            // Both password and newPassword are read from the confirm field, which by now equals
            // the new-password field.
            parameter.password = view!!.findViewById<TextInputEditText>(R.id.editTextConfirmPassword).text()
            parameter.mobile =  arguments?.getString("mobile")!!
            parameter.loginType = "S"
            parameter.userId = arguments?.getString("user_id") ?: ""
            parameter.newPassword = view!!.findViewById<TextInputEditText>(R.id.editTextConfirmPassword).text() // Same
            // session.deviceId fills both deviceId and deviceToken. The OS version is the SDK
            // level as text, for example "33", and the device name is the manufacturer string.
            parameter.devieType = "A"
            parameter.deviceId = session.deviceId
            parameter.osVersion = android.os.Build.VERSION.SDK_INT.toString()
            parameter.deviceName = android.os.Build.MANUFACTURER
            parameter.deviceToken = session.deviceId
            parameter.uuid = "uuid"

            homeViewModel.customerResetPassword(parameter)
        } catch (e: ApplicationException) {
            showErrorMessage(e.localizedMessage!!)
        }
    }

    private fun setListener() {
        view!!.findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)
        view!!.findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)
    }

}
