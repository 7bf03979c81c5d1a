/*
 * Lets the user change their password. The injected Validator checks three password fields in
 * order, and only when all of them pass is a Parameter holding the old and new password handed to
 * HomeViewModel.changePassword. The reply comes back through homeViewModel.anyLiveData, which is
 * observed from onCreate. The observer hides the loader shown before the request, then either
 * navigates back on responseCode 1 or shows the server message. Three show buttons switch each
 * field between masked and plain text, and each button's selected state serves as the flag.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import kotlinx.android.synthetic.main.home_fragment_change_password.*
import javax.inject.Inject

class ChangePasswordFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created on first use with the base fragment's viewModelFactory and scoped to this fragment;
     * it is first touched by registerObserver in onCreate.
     */
    private val homeViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java) }

    @Inject
    lateinit var validator: Validator


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing in onCreate with the fragment as owner registers the observer once per
        // fragment instance, not again for each new view.
        registerObserver()
    }

    private fun registerObserver() {
        // Each reply hides the loader that verifyData showed; only responseCode 1 leaves the
        // screen, and any other code keeps the typed passwords for another try.
        homeViewModel.anyLiveData.observe(this, {
            hideLoader()
            when {
                it.responseCode == 1 -> {
                    navigator.goBack()
                }
                else -> {
                    showErrorMessage(it.message)
                }
            }
        })
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.label_change_password))

        setListener()
        setTypeFace()
    }

    private fun setListener() {
        buttonDone.setOnClickListener(this)
        buttonShowConfirmPass.setOnClickListener(this)
        buttonShowNewPass.setOnClickListener(this)
        buttonShowOldPass.setOnClickListener(this)
    }

    private fun setTypeFace() {
        // Letter spacing is measured in ems, so 1.0f adds one em between characters in each
        // password field.
        editTextOldPassword.letterSpacing = 1.0f
        editTextNewPassword.letterSpacing = 1.0f
        editTextConfirmPassword.letterSpacing = 1.0f
    }

    override fun onClick(p0: View?) {
        // One listener serves the four buttons registered in setListener, and it dispatches on the
        // clicked view's id.
        when (p0!!.id) {
            R.id.buttonDone -> {
                verifyData()
            }
            R.id.buttonShowOldPass -> {
                // The selected state means plain text is showing: pressing while selected restores
                // TYPE_TEXT_VARIATION_PASSWORD masking, and pressing while unselected drops the
                // variation so characters show; the new and confirm fields below repeat this
                // pattern.
                if (p0.isSelected) {
                    p0.isSelected = false
                    editTextOldPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    p0.isSelected = true
                    editTextOldPassword.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
            R.id.buttonShowNewPass -> {
                if (p0.isSelected) {
                    p0.isSelected = false
                    editTextNewPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    p0.isSelected = true
                    editTextNewPassword.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
            R.id.buttonShowConfirmPass -> {
                if (p0.isSelected) {
                    p0.isSelected = false
                    editTextConfirmPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    p0.isSelected = true
                    editTextConfirmPassword.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }

    private fun verifyData() {
        try {
            // Fields are checked in the order old, new, confirm, each rule followed by its
            // message; when check() throws ApplicationException, the catch shows that message, so
            // later fields and the request are skipped.
            validator.submit(editTextOldPassword).checkEmpty().errorMessage(getString(R.string.error_msg_old_password))
                    .checkMinDigits(Constant.PASSWORD_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_old_password)).check()

            validator.submit(editTextNewPassword).checkEmpty().errorMessage(getString(R.string.error_msg_new_password))
                    .checkMinDigits(Constant.PASSWORD_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_new_password)).check()

            // The confirm field has no length rule of its own and only has to equal the new
            // password, which has already passed the minimum; for example, new "abc12345" with
            // confirm "abc1234" fails here.
            validator.submit(editTextConfirmPassword).checkEmpty().errorMessage(getString(R.string.error_msg_confirm_password))
                    .matchString(editTextNewPassword.text.toString())
                    .errorMessage(getString(R.string.error_msg_valid_confirm_password)).check()

            // The loader is shown only once validation has passed, so each showLoader is matched
            // by the hideLoader in the observer.
            showLoader()


            // Only the old and new passwords are sent; the confirm value is used only for the
            // local match.
            val parameter = Parameter().apply {
                oldPassword = editTextOldPassword.text()
                newPassword = editTextNewPassword.text()
            }

            homeViewModel.changePassword(parameter)

        } catch (e: ApplicationException) {
            // Shows the message attached to the rule that failed.
            showErrorMessage(e.localizedMessage!!)
        }
    }


    override fun createLayout(): Int {
        return R.layout.home_fragment_change_password
    }
}
