/*
 * Lets the user rate a bus ride by dragging a seek bar across five rating icons, then sends the
 * rating through the shared HomeViewModel. Each drag event marks every icon selected or not by
 * comparing its x position with the thumb's pixel position. On Done, the highest selected icon
 * becomes the rate string, sent with the ride and bus ids from the fragment arguments. The result
 * is observed from onCreate, and a success code, the back action or cancel restarts the home
 * activity with the back stack cleared.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Druck
import kotlinx.android.synthetic.main.home_fragment_rate_driver.*

class RateBusFragment : BaseFragment(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    override fun createLayout(): Int {
        return R.layout.home_fragment_rate_driver
    }

    // Resolved lazily through viewModelFactory on first access and scoped to this fragment.
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than bindData, so the observer already exists before any
        // rateBus call can deliver a result.
        registerObserver()
    }

    private fun registerObserver() {
        homeViewModel.anyLiveData.observe(this, { model ->
            hideLoader()
            // Only code 1 counts as success; any other code shows the returned message and leaves
            // the user on this screen to try again.
            if (model.responseCode == 1) {
                navigator
                    .loadActivity(HomeActivityNew::class.java)
                    .byFinishingAll()
                    .start()
            } else {
                showErrorMessage(model.message)
            }
        })
    }

    override fun onBackActionPerform(): Boolean {
        navigator
            .loadActivity(HomeActivityNew::class.java)
            .byFinishingAll()
            .start()
        return false
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        textViewInstruction.text = getString(R.string.label_slide_to_rate_bus_write_your_comment)
        setListener()
    }

    private fun setListener() {
        seekBar.setOnSeekBarChangeListener(this)
        buttonDone.setOnClickListener(this)
        buttonCancel.setOnClickListener(this)

    }


    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {


        Druck.e(
            "First Rate",
            imageViewRateOne.x.toString()
        )
        // thumb position in pixels along the seek bar track
        val trackWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
        // Multiplying before dividing keeps integer precision; for example width 600, paddings 20
        // and 20, progress 50 of max 100 gives 20 + 560 * 50 / 100 = 300 px.
        val thumbX = seekBar.paddingLeft + trackWidth * seekBar.progress / seekBar.max

        // Icons whose x lies left of the thumb become selected; an icon exactly at the thumb keeps
        // its previous state because neither this check nor the one below matches.
        if (thumbX > imageViewRateOne.x.toInt()) {
            imageViewRateOne.isSelected = true
        }
        if (thumbX > imageViewRateSecond.x.toInt()) {
            imageViewRateSecond.isSelected = true
        }
        if (thumbX > imageViewRateThree.x.toInt()) {
            imageViewRateThree.isSelected = true
        }
        if (thumbX > imageViewRateFour.x.toInt()) {
            imageViewRateFour.isSelected = true
        }
        if (thumbX > imageViewRateFive.x.toInt()) {
            imageViewRateFive.isSelected = true
        }


        // Icons right of the thumb are cleared, so dragging back lowers the rating.
        if (thumbX < imageViewRateOne.x.toInt()) {
            imageViewRateOne.isSelected = false
        }
        if (thumbX < imageViewRateSecond.x.toInt()) {
            imageViewRateSecond.isSelected = false
        }
        if (thumbX < imageViewRateThree.x.toInt()) {
            imageViewRateThree.isSelected = false
        }
        if (thumbX < imageViewRateFour.x.toInt()) {
            imageViewRateFour.isSelected = false
        }
        if (thumbX < imageViewRateFive.x.toInt()) {
            imageViewRateFive.isSelected = false
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.buttonDone -> {
                // The first icon counts as the minimum rating, so nothing is sent until the thumb
                // has passed it.
                if (imageViewRateOne.isSelected) {
                    val parameter = Parameter()
                    parameter.rate = getRate()
                    // A missing ride_id leaves rideId null, whereas a missing bus_id or arguments
                    // bundle throws.
                    parameter.rideId = arguments!!.getString("ride_id")
                    parameter.busId = arguments!!.getString("bus_id")!!
                    // reason is left unset when the comment box is empty.
                    if (editTextComment.text.toString().isNotEmpty()) {
                        parameter.reason = editTextComment.text()
                    }

                    homeViewModel.rateBus(parameter)
                } else {
                    showErrorMessage(getString(R.string.error_msg_rate))
                }
            }

            else -> {
                // Cancel, and any other view routed to this listener, abandons the rating and
                // returns home.
                navigator
                    .loadActivity(HomeActivityNew::class.java)
                    .byFinishingAll()
                    .start()
            }
        }
    }

    // Checks from the highest icon down and returns the first selected one, so icons one to three
    // selected gives "3"; it falls back to "1", which onClick only reaches once the first icon is
    // selected.
    private fun getRate(): String {
        if (imageViewRateFive.isSelected)
            return "5"
        if (imageViewRateFour.isSelected)
            return "4"
        if (imageViewRateThree.isSelected)
            return "3"
        if (imageViewRateSecond.isSelected)
            return "2"
        return "1"
    }

}
