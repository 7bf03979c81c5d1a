/*
 * Runs a card entry form: bindData sets up the toolbar, adds a four-digit formatter to the number
 * field, and makes a tap on the expiry field open a date picker that writes back month/year.
 * Tapping add runs one Validator chain per field, in order. The first rule that fails throws
 * ApplicationException, and its message is shown. Only when every chain passes are the raw field
 * texts copied into a Parameter and handed to HomeViewModel.addCard. The observer is registered in
 * onCreate, before bindData can wire the add button, so no answer from addCard can arrive
 * unobserved.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.FourDigitCardFormatWatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.Lazy
import java.util.Calendar
import javax.inject.Inject

/**
 * Collects card details, checks them field by field and passes them to HomeViewModel.addCard. A
 * successful answer on the view model's anyLiveData closes this screen.
 */
class AddNewCardFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, View.OnClickListener {
    /**
     * Dagger's Lazy builds the Validator on the first get() and returns that same instance
     * afterwards; each chain in verifyCardDetails calls get() and submits a new field.
     */
    @Inject
    lateinit var validator: Lazy<Validator>
    /**
     * Created on first access, which is registerObserver in onCreate, and scoped to this fragment
     * through viewModelFactory.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }
    /**
     * Assigned in initViewObject during bindData; the expiry click in onClick relies on it already
     * being set.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    override fun createLayout(): Int {
        return R.layout.home_fragment_add_new_card
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Only responseCode 1 navigates back; any other code shows the server message and keeps
        // the card details.
        homeViewModel.anyLiveData.observe(this) {
            if (it.responseCode == 1) {
                navigator.goBack()
            } else {
                showErrorMessage(it.message)
            }
        }
    }


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The white status bar is applied only on API 23 and above; older versions keep the
        // activity's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().window.statusBarColor =
                ContextCompat.getColor(requireContext(), R.color.colorAppWhite)
        }
    }


    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.label_add_new_card))
        initViewObject()
        setListener()
    }

    private fun initViewObject() {
        // The dialog opens on today's date; Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects.
        datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.MyDatePickerDialog,
            this,
            Calendar.getInstance()[Calendar.YEAR],
            Calendar.getInstance()[Calendar.MONTH],
            Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        )

        // Setting the minimum to the current time stops the user from picking an expiry in the
        // past.
        datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
    }

    private fun setListener() {
        requireView().findViewById<TextInputEditText>(R.id.editTextCardNumber).addTextChangedListener(
            FourDigitCardFormatWatcher()
        )
        requireView().findViewById<TextInputEditText>(R.id.editTextExpiry).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonAdd).setOnClickListener(this)
    }

    /**
     * month arrives zero-based, so month + 1 padded to two digits gives 01 for month 0 and 12 for
     * month 11, followed by a slash and the year; the day is dropped.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        requireView().findViewById<TextInputEditText>(R.id.editTextExpiry).setText(
            String.format(
                "%02d",
                month + 1
            ) + "/" + year
        )

    }

    /**
     * Only buttonAdd and editTextExpiry register this listener, so other ids fall through with no
     * action; a null view throws at the !!.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.buttonAdd -> verifyCardDetails()
            R.id.editTextExpiry -> datePickerDialog.show()
        }
    }

    /**
     * Each check() throws on the first failing rule, so later fields are not checked and only one
     * error is shown; the order here decides which message the user sees first.
     */
    private fun verifyCardDetails() {
        try {
            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextCardHolderName))
                .checkEmpty().errorMessage(getString(R.string.error_msg_card_holder_name))
                .matchPatter(Constant.RegX.FULL_NAME)
                .errorMessage(getString(R.string.error_msg_valid_card_holder_name))
                .check()


            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextCardNumber))
                .checkEmpty().errorMessage(getString(R.string.error_msg_card_number))
                .checkMinDigits(18).errorMessage(getString(R.string.error_msg_valid_card_number))
                .check()


            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextExpiry))
                .checkEmpty().errorMessage(getString(R.string.error_msg_expiry_date))
                .check()


            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextCVV))
                .checkEmpty().errorMessage(getString(R.string.error_msg_cvv))
                .checkMinDigits(3).errorMessage(getString(R.string.error_msg_valid_cvv))
                .check()

            // Reached only when all four chains passed; the card number is read as displayed,
            // including whatever the format watcher put into the text.
            val parameter = Parameter()
            parameter.cardHolderName =
                requireView().findViewById<TextInputEditText>(R.id.editTextCardHolderName).text.toString()
            parameter.cardNumber =
                requireView().findViewById<TextInputEditText>(R.id.editTextCardNumber).text.toString()
            parameter.expiryDate =
                requireView().findViewById<TextInputEditText>(R.id.editTextExpiry).text.toString()
            parameter.cvv = requireView().findViewById<TextInputEditText>(R.id.editTextCVV).text.toString()


            homeViewModel.addCard(parameter)
        } catch (e: ApplicationException) {
            showErrorMessage(e.localizedMessage!!)
        }
    }


}
