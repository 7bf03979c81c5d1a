/*
 * Collects a subject, an email address and a message for a contact request and sends them to
 * HomeViewModel.contactUs as a Parameter. The email field is prefilled from the session user. Each
 * field is checked in turn by the injected Validator. The reply arrives on
 * homeViewModel.anyLiveData, which is observed once from onCreate. showLoader is called only after
 * every field passes, so the hideLoader call in the observer always has a matching show.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import kotlinx.android.synthetic.main.home_fragment_contact_us.*
import javax.inject.Inject

class ContactUsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created lazily with the base fragment's viewModelFactory; first touched in onCreate, so it
     * is scoped to this fragment.
     */
    private val homeViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java) }

    @Inject
    lateinit var validator: Validator


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Every response hides the loader. Only responseCode 1 closes the screen; any other code
        // shows the server message and keeps the user's input.
        homeViewModel.anyLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                navigator.goBack()
            } else {
                showErrorMessage(it.message)
            }
        })
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.label_contact_us))
        // If there is no session user or no stored email, the field is left empty and must be
        // filled in by hand to pass validation.
        editTextEmail.setText(session.user?.email)
        setListener()
    }

    private fun setListener() {
        buttonAdd.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // buttonAdd is the only view given this listener, so the when has a single branch.
        when (p0!!.id) {
            R.id.buttonAdd -> {
                verifyData()
            }
        }
    }

    private fun verifyData() {
        try {
            // Subject, email and message are checked in that order; the email must also pass
            // checkValidEmail, and the first failing rule throws into the catch below, so no
            // request is sent.
            validator.submit(editTextSubject).checkEmpty().errorMessage(getString(R.string.error_msg_subject)).check()

            validator.submit(editTextEmail).checkEmpty().errorMessage(getString(R.string.error_msg_email))
                    .checkValidEmail().errorMessage(getString(R.string.error_msg_valid_email)).check()

            validator.submit(editTextMessage).checkEmpty().errorMessage(getString(R.string.error_msg_msg)).check()

            showLoader()


            // Values are read only after validation, so every field sent is non-empty.
            val parameter = Parameter().apply {
                subject = editTextSubject.text()
                email = editTextEmail.text()
                messsage = editTextMessage.text()
            }

            homeViewModel.contactUs(parameter)

        } catch (e: ApplicationException) {
            // Shows the message attached to the rule that failed, and the user's input stays in
            // place.
            showErrorMessage(e.localizedMessage!!)
        }
    }


    override fun createLayout(): Int {
        return R.layout.home_fragment_contact_us
    }
}
