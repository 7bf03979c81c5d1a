/*
 * Lets the rider pick a cancellation reason for a ride and sends it to the server. Views are wired
 * in bindData; the Done button checks the input, builds a Parameter and calls cancelBusBooking or
 * cancelRide. The observer registered in onCreate waits for the result on anyLiveData and then
 * restarts the home activity.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CancelRideFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created on first use with the injected viewModelFactory, so it must not be read before
     * inject has run.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Every value emitted, whatever its content, hides the loader and restarts HomeActivityNew
        // with the task cleared.
        homeViewModel.anyLiveData.observe(this) {
            hideLoader()
            navigator.loadActivity(HomeActivityNew::class.java)
                .byFinishingAll()
                .start()
        }
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle("")
        initViews()
        setListener()
    }

    override fun createLayout(): Int = R.layout.home_fragment_cancel_ride

    private fun setListener() {
        // The free-text comment is only shown for the "other reason" option
        requireView().findViewById<RadioButton>(R.id.radioReasonFour).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<TextInputLayout>(R.id.textInputLayoutComment).showView()
            } else {
                requireView().findViewById<TextInputLayout>(R.id.textInputLayoutComment).hideView()
            }
        }
        // The fragment itself is the click handler, so onClick switches on the view id.
        requireView().findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonDone -> {
                // Choosing the "other reason" option with an empty comment blocks the request and
                // shows an error instead.
                if (requireView().findViewById<RadioButton>(R.id.radioReasonFour).isChecked && requireView().findViewById<TextInputEditText>(R.id.editTextComment).text.toString().isEmpty()) {
                    showErrorMessage(getString(R.string.error_msg_canel_ride_reason))
                } else {
                    showLoader()
                    val parameter = Parameter()
                    // This comes from the "ride_id" argument; requireArguments throws if no
                    // arguments were passed.
                    parameter.rideId = requireArguments().getString("ride_id")
                    // The comment layout is visible only while radioReasonFour is checked, because
                    // of the listener above. In that case the typed text is the reason; otherwise
                    // the reason is the label of the checked radio button.
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputLayoutComment).isVisible) {
                        parameter.reason = requireView().findViewById<TextInputEditText>(R.id.editTextComment).text.toString()
                    } else {
                        parameter.reason = requireView().findViewById<RadioGroup>(R.id.radioGroupCancelReason)
                            .findViewById<RadioButton>(requireView().findViewById<RadioGroup>(R.id.radioGroupCancelReason).checkedRadioButtonId).text.toString()
                    }
                    // Only the presence of the "is_bus" key is checked, not its value.
                    if (requireArguments().containsKey("is_bus")) {
                        homeViewModel.cancelBusBooking(parameter)
                    } else {
                        homeViewModel.cancelRide(parameter)
                    }
                }
            }
        }
    }

    private fun initViews() {}

}
