/*
 * Shows a bottom sheet where the user rates an event booking with stars and an optional written
 * review. The submit button shows a loader and sends the booking id, the event id, the
 * whole-number rating and any non-blank review through HomeViewModel.addEventReview. The observer
 * registered in onCreate receives the reply, hides the loader, and on responseCode 1 passes the
 * bar's rating to onRate, shows the message on the parent BaseFragment and closes the sheet. Any
 * other reply leaves the sheet open and shows its message there.
 */
package com.pelsaria.customer.ui.activities.event

import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseBottomSheetDialog
import com.pelsaria.customer.ui.base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton

class EventRateBottomSheet(
        val eventId: String = "",
        val bookingId: String = "",
        val onRate: (Float) -> Unit = {},
) : BaseBottomSheetDialog(), View.OnClickListener {

    // Created on first use and scoped to this sheet, using the injected viewModelFactory.
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        // Looks up the Material sheet container in the dialog window; if it is not found,
        // mBehavior stays null and the next two lines do nothing.
        val bottomSheet = dialog?.window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)
        mBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        // The sheet opens fully expanded, and a peek height of 0 means the collapsed state shows
        // nothing of it.
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        mBehavior?.peekHeight = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system restores has neither the ids nor the callback it was shown with, so
        // it is closed; the user rates again from the list.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // The observer is tied to this sheet's lifecycle, so replies stop arriving once it is
        // destroyed.
        homeViewModel.addEventReviewLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                // The callback gets the bar's exact value, so a 4.5 rating reaches onRate as 4.5
                // even though the request sent "4".
                onRate.invoke(requireView().findViewById<RatingBar>(R.id.ratingBar).rating)
                // The message goes to the parent because this sheet closes on the next line.
                val fragment = parentFragment as? BaseFragment
                fragment?.showMessage(it.message)
                this.dismissAllowingStateLoss()
            } else {
                showMessage(it.message)
            }
        })
    }

    override fun bindData() {
        requireView().findViewById<MaterialButton>(R.id.buttonMaybeLatter).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener(this)
        // Keeps the rating at one star or more
        requireView().findViewById<RatingBar>(R.id.ratingBar).onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                // Setting 1f fires this listener again with 1, which passes the check, so this
                // cannot loop.
                if (rating < 1) {
                    ratingBar.rating = 1f
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonMaybeLatter -> {
                // Closes the sheet without sending a request or calling onRate.
                dismissAllowingStateLoss()
            }
            R.id.buttonSubmit -> {
                showLoader()
                homeViewModel.addEventReview(Parameter().apply {
                    eventBookingId = this@EventRateBottomSheet.bookingId
                    this.eventId = this@EventRateBottomSheet.eventId
                    // toInt drops the fraction, so 3.5 stars is sent as "3".
                    this.ratings = requireView().findViewById<RatingBar>(R.id.ratingBar).rating.toInt().toString()
                    val review = requireView().findViewById<AppCompatEditText>(R.id.editTextYourReview).text.toString().trim()
                    // A blank or whitespace-only review leaves the review field of Parameter
                    // unset.
                    if (review.isNotEmpty()) {
                        this.review = review
                    }
                })
            }
        }
    }

    override fun createLayout(): Int {
        return R.layout.event_bottom_sheet_rate
    }
}
