/*
 * Lets the customer rate a driver with five star images that stay in step with a seek bar, then
 * sends the rating. Tapping a star moves the seek bar and sets the star selection directly.
 * Dragging the bar triggers onProgressChanged, which selects or deselects each star by comparing
 * its x with the thumb position. Done turns the highest selected star into a rate, adds the ride
 * and user ids from the fragment arguments, and calls rateDriver. The observer registered in
 * onCreate, like Cancel and back, restarts the home activity and finishes all others.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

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

class RateDriverFragment : BaseFragment(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    // Built on first access, which happens in onCreate through registerObserver, so the factory is
    // only read then.
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_rate_driver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Any emitted value, whatever its content, counts as a completed rating.
        homeViewModel.anyLiveData.observe(this, {
            hideLoader()
            navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
        })
    }

    // Same navigation as Cancel, so leaving by back never submits a rating.
    override fun onBackActionPerform(): Boolean {
        navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
        return false
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
    }

    private fun setListener() {
        seekBar.setOnSeekBarChangeListener(this)
        buttonDone.setOnClickListener(this)
        buttonCancel.setOnClickListener(this)
        imageViewRateOne.setOnClickListener {
            // Setting progress fires onProgressChanged first. The assignments below then fix the
            // selection, so it never depends on the pixel comparison alone.
            seekBar.progress = progressForStar(it)
            imageViewRateOne.isSelected = true
            imageViewRateSecond.isSelected = false
            imageViewRateThree.isSelected = false
            imageViewRateFour.isSelected = false
            imageViewRateFive.isSelected = false
        }
        imageViewRateSecond.setOnClickListener {
            seekBar.progress = progressForStar(it)
            imageViewRateOne.isSelected = true
            imageViewRateSecond.isSelected = true
            imageViewRateThree.isSelected = false
            imageViewRateFour.isSelected = false
            imageViewRateFive.isSelected = false
        }
        imageViewRateThree.setOnClickListener {
            seekBar.progress = progressForStar(it)
            imageViewRateOne.isSelected = true
            imageViewRateSecond.isSelected = true
            imageViewRateThree.isSelected = true
            imageViewRateFour.isSelected = false
            imageViewRateFive.isSelected = false
        }
        imageViewRateFour.setOnClickListener {
            seekBar.progress = progressForStar(it)
            imageViewRateOne.isSelected = true
            imageViewRateSecond.isSelected = true
            imageViewRateThree.isSelected = true
            imageViewRateFour.isSelected = true
            imageViewRateFive.isSelected = false
        }
        imageViewRateFive.setOnClickListener {
            seekBar.progress = progressForStar(it)
            imageViewRateOne.isSelected = true
            imageViewRateSecond.isSelected = true
            imageViewRateThree.isSelected = true
            imageViewRateFour.isSelected = true
            imageViewRateFive.isSelected = true
        }
    }

    // Progress whose thumb position, as computed in onProgressChanged, lies just past the star.
    private fun progressForStar(star: View): Int {
        // Clamped to 1 so a seek bar with zero width, before layout, does not divide by zero.
        val sbWidth: Int = (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight).coerceAtLeast(1)
        // For example, paddingLeft 20, inner width 480, max 100 and star x 260 give 240*100/480+1
        // = 51. onProgressChanged then places the thumb at 20+480*51/100 = 264, which is past 260.
        // The +1 keeps rounding from leaving the thumb on or before the star.
        return ((star.x.toInt() - seekBar.paddingLeft) * seekBar.max / sbWidth + 1).coerceIn(0, seekBar.max)
    }

    override fun onClick(v: View?) {
        // Only Done and Cancel use this listener, so every id other than Done is treated as
        // Cancel.
        when (v!!.id) {
            R.id.buttonDone -> {
                // Every star handler selects star one, so its state shows whether any rating was
                // given.
                if (imageViewRateOne.isSelected) {
                    val parameter = Parameter()
                    parameter.rate = getRate()
                    // arguments!! throws if the fragment has no arguments. user_id is also
                    // asserted non-null, but ride_id may pass through as null.
                    parameter.rideId = arguments!!.getString("ride_id")
                    parameter.userId = arguments!!.getString("user_id")!!
                    // A blank comment leaves reason at whatever Parameter holds by default.
                    if(editTextComment.text.toString().isNotEmpty()) {
                        parameter.reason = editTextComment.text()
                    }
                    homeViewModel.rateDriver(parameter)
                } else {
                    showErrorMessage(getString(R.string.error_msg_rate))
                }
            }
            else -> {
                navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
            }
        }
    }

    // Checks from star five downward, so the highest selected star wins. For example, stars one to
    // three selected gives "3", and only star one gives the default "1".
    private fun getRate(): String {
        var rate = "1"
        if (imageViewRateFive.isSelected) {
            rate = "5"
        } else if (imageViewRateFour.isSelected) {
            rate = "4"
        } else if (imageViewRateThree.isSelected) {
            rate = "3"
        } else if (imageViewRateSecond.isSelected) {
            rate = "2"
        }
        return rate
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        Druck.e("First Rate", imageViewRateOne.x.toString())

        // Thumb position in pixels, compared with each star's x to select or deselect it
        val sbWidth: Int = this.seekBar.width - this.seekBar.paddingLeft - this.seekBar.paddingRight
        // For example, paddingLeft 20, inner width 480, max 100 and progress 51 give 20+244 = 264
        // pixels.
        val difference: Int = this.seekBar.paddingLeft + sbWidth * this.seekBar.progress / this.seekBar.max
        // Both comparisons are strict, so a star whose x equals the thumb position keeps its
        // previous state.
        if (difference > imageViewRateOne.x.toInt()) {
            imageViewRateOne.isSelected = true
        }
        if (difference > imageViewRateSecond.x.toInt()) {
            imageViewRateSecond.isSelected = true
        }
        if (difference > imageViewRateThree.x.toInt()) {
            imageViewRateThree.isSelected = true
        }
        if (difference > imageViewRateFour.x.toInt()) {
            imageViewRateFour.isSelected = true
        }
        if (difference > imageViewRateFive.x.toInt()) {
            imageViewRateFive.isSelected = true
        }
        if (difference < imageViewRateOne.x.toInt()) {
            imageViewRateOne.isSelected = false
        }
        if (difference < imageViewRateSecond.x.toInt()) {
            imageViewRateSecond.isSelected = false
        }
        if (difference < imageViewRateThree.x.toInt()) {
            imageViewRateThree.isSelected = false
        }
        if (difference < imageViewRateFour.x.toInt()) {
            imageViewRateFour.isSelected = false
        }
        if (difference < imageViewRateFive.x.toInt()) {
            imageViewRateFive.isSelected = false
        }
    }

    // The interface requires these methods, but selection changes come only from
    // onProgressChanged, so touch start and stop do nothing.
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
