/*
 * Lets the user raise a support ticket for a ride: they pick an issue type from a popup, enter an
 * email and a description, and the validated values go to HomeViewModel. The observer on the view
 * model's response is registered in onCreate. Each response shows its message and then navigates
 * back after a short delay. An ApplicationException raised while validating or building the
 * request stops the submission, and its message is shown instead.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.home_fragment_raise_ticket.*
import javax.inject.Inject

class RaiseTicketFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var validator: Validator

    /**
     * Created lazily on first use, which happens in onCreate, and scoped to this fragment.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Observes with the fragment as lifecycle owner. The 500 ms delay lets the message appear
        // before navigator.goBack() removes the screen.
        homeViewModel.anyLiveData.observe(this, { responseBody ->
            showMessage(responseBody.message)
            (buttonDone as MaterialButton).postDelayed({ navigator.goBack() }, 500)
        })
    }

    override fun createLayout(): Int = R.layout.home_fragment_raise_ticket

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.label_raise_ticket))
        setListener()
    }

    private fun setListener() {
        (editTextIssueType as TextInputEditText).setOnClickListener(this)
        (buttonDone as MaterialButton).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonDone -> submitTicket()

            R.id.editTextIssueType -> {
                // Offers two fixed titles, and the chosen title is written into the field.
                // Registering the listener after show() still works because it only fires on a
                // later item click.
                val popupMenu = PopupMenu(context!!, v)
                popupMenu.menu.add("About Ride")
                popupMenu.menu.add("About Driver")
                popupMenu.show()
                popupMenu.setOnMenuItemClickListener {
                    editTextIssueType.setText(it.title)
                    true
                }
            }
        }
    }

    private fun submitTicket() {
        try {
            // Checks run in order: issue type, email, description. The first failure leaves the
            // method before any Parameter is built.
            validator.submit(editTextIssueType as TextView)
                    .checkEmpty()
                    .errorMessage(getString(R.string.error_msg_issue_type))
                    .check()

            // Email is checked for emptiness first and then for format, and each check has its own
            // message.
            validator.submit(editTextEmail as TextView)
                    .checkEmpty()
                    .errorMessage(getString(R.string.error_msg_email))
                    .checkValidEmail()
                    .errorMessage(getString(R.string.error_msg_valid_email))
                    .check()

            validator.submit(editTextDescription as TextView)
                    .checkEmpty()
                    .errorMessage(getString(R.string.error_msg_description))
                    .check()

            val parameter = Parameter()
            // Needs a "ride_id" argument. If the fragment was created without arguments,
            // arguments!! throws.
            parameter.rideId = arguments!!.getString("ride_id")
            parameter.issueType = editTextIssueType.text()
            parameter.email = editTextEmail.text()
            parameter.description = editTextDescription.text()

            // The outcome comes back through the anyLiveData observer registered in onCreate.
            homeViewModel.raiseTicket(parameter)

        } catch (e: ApplicationException) {
            showErrorMessage(e.localizedMessage!!)
        }
    }

}
