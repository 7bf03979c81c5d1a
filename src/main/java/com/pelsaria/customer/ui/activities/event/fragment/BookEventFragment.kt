/*
 * Collects the contact details for an event booking and passes them on to the payment-method
 * screen. The EventRequest comes from the fragment arguments. bindData fills each form field from
 * that request, or from the session user when the request's value is empty. On Continue,
 * verifyData checks the fields in order. Only if every check passes does onClick write the trimmed
 * form values into that same request and load SelectPaymentMethodFragment with it and an
 * event-booking flag.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.os.Bundle
import android.view.View

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.data.EventRequest
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.ui.base.BaseFragment

import dagger.Lazy
import kotlinx.android.synthetic.main.event_fragment_book.*

import javax.inject.Inject

class BookEventFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var validator: Lazy<Validator>

    override fun createLayout() = R.layout.event_fragment_book

    /**
     * Resolved on first access. If the arguments Bundle lacks the parcel, a new empty EventRequest
     * is used. A null arguments Bundle throws, so the fragment must be created with arguments.
     */
    private val parameter: EventRequest by lazy {
        if (arguments != null) {
            val p = arguments!!.getParcelable<EventRequest>(Constant.PARAMETERS)
            p ?: EventRequest()
        } else {
            throw IllegalArgumentException("Missing Argument")
        }
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.setToolbarTitle(resources.getString(R.string.label_book_event))
        toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)

        buttonContinue.setOnClickListener(this)

        // Each field takes the request's value when it is non-empty and otherwise falls back to
        // the signed-in user's data from the session.
        if (parameter.name.isNullOrEmpty()) {
            editTextFullName.setText("${session.user?.firstName} ${session.user?.lastName}")
        } else {
            editTextFullName.setText(parameter.name)
        }
        if (parameter.email.isNullOrEmpty()) {
            editTextEmail.setText(session.user?.email)
        } else {
            editTextEmail.setText(parameter.email)
        }

        // The picker needs an Int phone code. toInt throws on non-numeric text, and the fixed
        // fallback applies only when the user or the code is null.
        if (parameter.countryCode.isNullOrEmpty()) {
            countryCodePicker.setCountryForPhoneCode(session.user?.countryCode?.removeSuffix("+")?.toInt() ?: 975)
        } else {
            countryCodePicker.setCountryForPhoneCode(parameter.countryCode?.removeSuffix("+")?.toInt() ?: 975)
        }

        if (parameter.phoneNumber.isNullOrEmpty()) {
            editTextPhone.setText(session.user?.mobile)
        } else {
            editTextPhone.setText(parameter.phoneNumber)
        }
    }

    /**
     * Any ApplicationException from a chain ends the try at once, so later fields are not checked.
     * Its message is shown and the method returns false.
     */
    private fun verifyData(): Boolean {
        return try {
            validator.get().submit(editTextFullName).checkEmpty().errorMessage(getString(R.string.error_msg_full_name)).matchPatter(Constant.RegX.FULL_NAME).errorMessage(getString(R.string.error_msg_valid_full_name)).check()
            validator.get().submit(editTextEmail).checkEmpty().errorMessage(getString(R.string.error_msg_email)).checkValidEmail().errorMessage(getString(R.string.error_msg_valid_email)).check()
            validator.get().submit(editTextPhone).checkEmpty().errorMessage(getString(R.string.error_msg_mobile_number)).checkMinDigits(Constant.PHONE_MIN_LENGTH).errorMessage(getString(R.string.error_msg_valid_mobile_number)).check()
            true
        } catch (exception: ApplicationException) {
            showErrorMessage(exception.message)
            false
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonContinue -> {
                if (verifyData()) {
                    navigator.load(SelectPaymentMethodFragment::class.java)
                            .setBundle(Bundle().apply {
                                putBoolean("is_event_booking", true)
                                // apply changes the lazily held request in place and returns it,
                                // so the bundle carries that object with the form's values.
                                // countryCode is stored with its leading plus from the picker.
                                putParcelable(Constant.PARAMETERS, parameter.apply {
                                    name = editTextFullName.text.toString().trim()
                                    email = editTextEmail.text.toString().trim()
                                    countryCode = countryCodePicker.fullNumberWithPlus
                                    phoneNumber = editTextPhone.text.toString().trim()
                                })
                            }).replace(true)
                }
            }
        }
    }
}
