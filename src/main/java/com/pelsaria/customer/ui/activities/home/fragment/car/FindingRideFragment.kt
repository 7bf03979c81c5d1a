/*
 * Shows a pulsing "finding ride" screen and polls the server for the ride's status until it leaves
 * the searching state. bindData starts the animation, creates a Timer, fetches once and then
 * schedules repeated fetches. Each rideDetailLiveData result routes the user to home, the receipt
 * or the live ride screen. Cancelling goes through a confirmation popup or an activity result and
 * ends in the anyLiveData observer. The Timer lives from bindData until onDestroyView, and the
 * status bar stays orange between onStart and onStop.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnConfirmationListener
import java.util.Timer
import java.util.TimerTask

/**
 * Fragment for displaying finding ride view.
 */
class FindingRideFragment : BaseFragment() {

    private lateinit var scaleAnimation: Animation
    /**
     * This is assigned in initViewObject, which must run before bindData schedules polling, and it
     * is cancelled in onDestroyView.
     */
    private lateinit var timer: Timer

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
        // Routing works like this: a responseCode other than 1, NOT_ACCEPTED or CANCELED goes
        // home, COMPLETED opens the receipt, PENDING changes nothing, and any other status opens
        // RideFragment.
        homeViewModel.rideDetailLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                if (it.data?.status.equals(Constant.RideStatus.NOT_ACCEPTED)) {
                    navigator.loadActivity(HomeActivityNew::class.java)
                        .byFinishingAll()
                        .start()
                } else if (it.data!!.status.equals(Constant.RideStatus.COMPLETED) || it.data!!.status.equals(Constant.RideStatus.PENDING) || it.data!!.status.equals(
                        Constant.RideStatus.CANCELED
                    )
                ) {
                    // PENDING passes the outer test but matches neither inner branch, so the
                    // screen stays and polling continues.
                    if (it.data!!.status.equals(Constant.RideStatus.COMPLETED)) {
                        navigator.load(RideReceiptFragment::class.java)
                            .setBundle(
                                Bundle().apply {
                                    putString("ride_id", it.data!!.id.toString())
                                }).replace(true)
                    } else if (it.data!!.status.equals(Constant.RideStatus.CANCELED)) {
                        navigator.loadActivity(HomeActivityNew::class.java)
                            .byFinishingAll()
                            .start()
                    }
                } else {
                    // Any status not listed above, such as an accepted ride, replaces this screen
                    // with the live ride view for the same ride id.
                    navigator.load(RideFragment::class.java)
                        .setBundle(
                            Bundle().apply {
                                putString("ride_id", it.data!!.id.toString())
                            }).replace(true)
                }
            } else {
                navigator.loadActivity(HomeActivityNew::class.java)
                    .byFinishingAll()
                    .start()
            }
        }
        // Result of cancelRide: responseCode 1 clears back to home. Anything else shows the
        // server message and keeps this screen.
        homeViewModel.anyLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                navigator.loadActivity(HomeActivityNew::class.java)
                    .byFinishingAll()
                    .start()
            } else {
                showErrorMessage(it.message)
            }
        }
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObject()
        getRideDetails()
        // Poll the ride status until it changes
        timer.schedule(object : TimerTask() {
            override fun run() {
                getRideDetails()
            }
        }, 2000, 5000)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonCancel).setOnClickListener {
            showReasonDialog()
        }
    }

    override fun onBackActionPerform(): Boolean = false

    override fun createLayout(): Int = R.layout.home_fragment_find_ride

    /**
     * This is shared by the first fetch and each timer tick, and it reads the ride id from the
     * "ride_id" argument each time.
     */
    private fun getRideDetails() {
        val parameter = Parameter()
        parameter.rideId = requireArguments().getString("ride_id")
        homeViewModel.getRideDetails(parameter)
    }

    override fun onStart() {
        super.onStart()
        // The color is applied only on API 23 and above. onStop sets it back to white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = requireActivity().window
            window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorAppOrange)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = requireActivity().window
            window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorAppWhite)
        }
    }

    private fun initViewObject() {
        scaleAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_animation_blue)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewCenter).startAnimation(scaleAnimation)
        // A new Timer is created on each bindData, because a java.util.Timer that has been
        // cancelled cannot schedule new tasks.
        timer = Timer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the polling, so no fetch runs after the view is gone.
        timer.cancel()
    }

    private fun showReasonDialog() {

        // Confirming sends cancelRide with only the ride id and no reason. The outcome arrives
        // through the anyLiveData observer, and declining leaves the screen unchanged.
        AppUtil.showConfirmationPopup(R.string.confirmation_msg_cancel_ride, object : OnConfirmationListener {
            override fun onConfirm() {
                val parameter = Parameter()
                parameter.rideId = requireArguments().getString("ride_id")
                homeViewModel.cancelRide(parameter)
            }

            override fun onDecline() {

            }
        }, requireContext())

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for CANCELATION_RIDE_DIALOG triggers a cancel, and it uses the
        // "reason" extra from the returned intent.
        if (requestCode == Constant.CANCELATION_RIDE_DIALOG && resultCode == Activity.RESULT_OK) {
            val parameter = Parameter()
            parameter.rideId = requireArguments().getString("ride_id")
            parameter.reason = data!!.getStringExtra("reason")!!
            homeViewModel.cancelRide(parameter)
        }
    }
}
