/*
 * Collects a mobile number with a country code, validates it, and asks HomeViewModel to send the
 * forgot-password request. The observer on anyLiveData is registered in onCreate, before any
 * request can be sent. It hides the loader that verifyOTP shows and displays the server message.
 * It closes the screen only when the response code is 1.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.setDoneListener
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.ResponseBody
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.OnNextPress

import dagger.Lazy

import kotlinx.android.synthetic.main.authentication_dialog_forgot_password.*

import javax.inject.Inject

class ForgotPasswordFragment : BaseFragment(), View.OnClickListener {

    /**
     * Wrapped in Lazy, so the Validator is created on its first get() in verifyOTP.
     */
    @Inject
    lateinit var validator: Lazy<Validator>

    /**
     * The view model is scoped to this fragment and created on first access, which is
     * registerObserver during onCreate.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun createLayout(): Int = R.layout.authentication_dialog_forgot_password

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonClose -> navigator.goBack()
            R.id.buttonDone -> verifyOTP()
        }
    }

    private fun verifyOTP() {
        try {
            // Any failed check throws ApplicationException, so no parameter is built and no
            // request or loader starts; the catch shows that exception's message.
            validator.get().submit(editTextMobile).checkEmpty()
                .errorMessage(getString(R.string.error_msg_mobile_number)).checkMinDigits(Constant.PHONE_MIN_LENGTH)
                .errorMessage(getString(R.string.error_msg_valid_mobile_number)).check()

            val parameter = Parameter()
            // The country code comes from the picker's full number with a leading plus and is sent
            // apart from the typed mobile text.
            parameter.countryCode = countryCodePicker.fullNumberWithPlus
            parameter.mobile = editTextMobile.text()
            homeViewModel.forgotPassoword(parameter)
            showLoader()
        } catch (exception: ApplicationException) {
            showErrorMessage(exception.message)
        }
    }

    private fun registerObserver() {
        homeViewModel.anyLiveData.observe(this) { responseBody: ResponseBody<Any> ->
            hideLoader()
            // Any code other than 1 counts as a failure and keeps the user on this screen.
            when (responseBody.responseCode) {
                1 -> {
                    showMessage(responseBody.message)
                    navigator.goBack()
                }
                else -> showErrorMessage(responseBody.message)
            }
        }
    }

    private fun setListener() {
        buttonClose.setOnClickListener(this)
        buttonDone.setOnClickListener(this)
        // The keyboard's done action clicks buttonDone, so it passes through the same validation
        // as a tap.
        editTextMobile.setDoneListener(object : OnNextPress {
            override fun onNextPress() {
                buttonDone.performClick()
            }
        })
    }
}
