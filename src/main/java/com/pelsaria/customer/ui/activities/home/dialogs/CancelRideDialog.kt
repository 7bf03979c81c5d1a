/*
 * Lets the user pick a cancellation reason, or type one when the fourth option is chosen, then
 * cancels the ride or bus booking through HomeViewModel and starts HomeActivityNew with
 * byFinishingAll() on any reply. The radio group listener keeps parameter.reason equal to the
 * checked option's label. onClick overwrites that value from the current state before sending.
 * "ride_id" carries the id, and an "is_bus" key selects cancelBusBooking. The anyLiveData
 * observer, registered in onCreate, hides the loader that onClick shows.
 */
package com.pelsaria.customer.ui.activities.home.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CancelRideDialog : BaseDialog(), View.OnClickListener
{
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    val parameter = Parameter()

    override fun createLayout(): Int
    {
        return R.layout.home_dialog_cancell_ride
    }

    override fun inject(fragmentComponent: DialogFragmentComponent)
    {
        fragmentComponent.inject(this)
    }

    override fun bindData()
    {
        setListener()
        // The cancellation charge label is forced visible each time the view is bound, whatever
        // the layout declares.
        requireView().findViewById<AppCompatTextView>(R.id.textViewRideCancellationChargeLabel).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver()
    {
        homeViewModel.anyLiveData.observe(this, {
            hideLoader()
            navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
        })
    }

    private fun setListener()
    {
        // The comment field is shown only while the fourth reason is checked, and is hidden again
        // when another option replaces it.
        requireView().findViewById<RadioButton>(R.id.radioReasonFour).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) requireView().findViewById<TextInputLayout>(R.id.textInputLayoutComment).showView()
            else requireView().findViewById<TextInputLayout>(R.id.textInputLayoutComment).hideView()
        }
        requireView().findViewById<RadioGroup>(R.id.radioGroupCancelReason).setOnCheckedChangeListener { _, _ ->
            val reason = (requireView().findViewById<RadioGroup>(R.id.radioGroupCancelReason).findViewById<RadioButton>(requireView().findViewById<RadioGroup>(R.id.radioGroupCancelReason).checkedRadioButtonId)).text.toString()
            parameter.reason = reason
            Log.e("reason", reason)
        }
        requireView().findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)
        // Checked after both listeners are registered, so the group listener fires and
        // parameter.reason holds the fifth option's label before any tap.
        requireView().findViewById<RadioButton>(R.id.radioReasonFive).isChecked = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart()
    {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onClick(v: View)
    {
        when (v.id)
        {
            R.id.buttonDone ->
            {
                val cancelReason = requireView().findViewById<TextInputEditText>(R.id.editTextComment)
                // The fourth reason needs typed text; if it is empty, only an error is shown, with
                // no loader and no request.
                if (requireView().findViewById<RadioButton>(R.id.radioReasonFour).isChecked && cancelReason.text.toString().isEmpty()) showErrorMessage(getString(R.string.error_msg_canel_ride_reason))
                else
                {
                    showLoader()
                    parameter.rideId = arguments!!.getString("ride_id")
                    // With the fourth reason checked, the typed comment replaces its label;
                    // otherwise the checked label is read again, so the sent reason matches the
                    // current selection.
                    if (requireView().findViewById<RadioButton>(R.id.radioReasonFour).isChecked) parameter.reason = cancelReason.text.toString()
                    else parameter.reason = (requireView().findViewById<RadioGroup>(R.id.radioGroupCancelReason).findViewById<RadioButton>(requireView().findViewById<RadioGroup>(R.id.radioGroupCancelReason).checkedRadioButtonId)).text.toString()
                    // Only the key's presence matters: for {"ride_id": "7", "is_bus": anything},
                    // bookingId and rideId both become "7" and cancelBusBooking runs; without the
                    // key, cancelRide runs.
                    if (arguments!!.containsKey("is_bus"))
                    {
                        parameter.bookingId = arguments!!.getString("ride_id")
                        homeViewModel.cancelBusBooking(parameter)
                    }
                    else
                    {
                        parameter.rideId = arguments!!.getString("ride_id")
                        homeViewModel.cancelRide(parameter)
                    }
                }
            }
        }
    }
}
