/*
 * Asks the user to confirm cancelling a ride or a bus booking, sends the request through
 * HomeViewModel, and on any reply starts HomeActivityNew with byFinishingAll(). The "ride_id"
 * argument carries the id, and the mere presence of an "is_bus" key selects cancelBusBooking over
 * cancelRide. The observer is registered in onCreate, so it is already listening before a Done tap
 * sends the request. The loader shown on tap is hidden only when anyLiveData emits.
 */
package com.pelsaria.customer.ui.activities.home.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseDialog
import com.google.android.material.button.MaterialButton

class CancelBusDialog : BaseDialog(), View.OnClickListener
{
    // Scoped to this dialog, so the view model is created on first use in registerObserver and
    // lives only as long as the dialog.
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    // One instance reused across taps; every field it sends is overwritten on each tap.
    val parameter = Parameter()

    override fun createLayout(): Int
    {
        return R.layout.home_dialog_cancell_bus
    }

    override fun inject(fragmentComponent: DialogFragmentComponent)
    {
        fragmentComponent.inject(this)
    }

    override fun bindData()
    {
        setListener()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver()
    {
        // Any emission, whatever its value, counts as the end of the request; using the dialog as
        // lifecycle owner stops delivery once it is destroyed.
        homeViewModel.anyLiveData.observe(this, {
            hideLoader()
            navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
        })
    }

    private fun setListener()
    {
        requireView().findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)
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
                showLoader()
                // arguments!! throws if the dialog was shown without a bundle; reason is always
                // sent empty from this dialog.
                parameter.rideId = arguments!!.getString("ride_id")
                parameter.reason = ""
                // Only the key's presence matters: with {"ride_id": "42", "is_bus": false},
                // bookingId and rideId both become "42" and cancelBusBooking is called.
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
