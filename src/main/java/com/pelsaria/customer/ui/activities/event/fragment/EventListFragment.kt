/*
 * Shows a ticket screen with two pages, upcoming and past, in a ViewPager2, using two text labels
 * as tabs and two indicator views as their markers. bindData sets up the toolbar, attaches the
 * pager adapter, marks the upcoming page as selected and then wires the label clicks and page
 * swipes. Both routes end in selectUpcomingEvent or selectCompleteEvent, which set the labels, the
 * pager page and the indicators together, so they never disagree.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.event.adpater.EventListViewPagerAdapter
import com.pelsaria.customer.ui.base.BaseFragment

class EventListFragment : BaseFragment(), View.OnClickListener {

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.event_fragment_history
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.setToolbarTitle(getString(R.string.label_tickets))
        toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)

        // The adapter must be attached before selecting a tab, because setting currentItem on a
        // pager with no adapter has no pages to move to.
        setAdapter()

        selectUpcomingEvent()

        view!!.findViewById<AppCompatTextView>(R.id.textViewFutureRideLabel).setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.textViewPastRideLabel).setOnClickListener(this)
        // The callback is registered after the first selection, so it only reacts to later swipes.
        // When a select method moves the pager, the callback can call the same select method
        // again, which only reapplies the values already set.
        view!!.findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every position other than 0 is treated as the past page.
                if (position == 0) {
                    selectUpcomingEvent()
                } else {
                    selectCompleteEvent()
                }
            }
        })
    }

    private fun setAdapter() {
        view!!.findViewById<ViewPager2>(R.id.viewPager).adapter = EventListViewPagerAdapter(this)
    }

    private fun selectCompleteEvent() {
        view!!.findViewById<AppCompatTextView>(R.id.textViewPastRideLabel).isSelected = true
        view!!.findViewById<AppCompatTextView>(R.id.textViewFutureRideLabel).isSelected = false
        view!!.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1

        view!!.findViewById<View>(R.id.viewCompleted).isSelected = true
        view!!.findViewById<View>(R.id.viewUpcoming).isSelected = false
    }

    private fun selectUpcomingEvent() {
        view!!.findViewById<AppCompatTextView>(R.id.textViewPastRideLabel).isSelected = false
        view!!.findViewById<AppCompatTextView>(R.id.textViewFutureRideLabel).isSelected = true
        view!!.findViewById<ViewPager2>(R.id.viewPager).currentItem = 0

        view!!.findViewById<View>(R.id.viewUpcoming).isSelected = true
        view!!.findViewById<View>(R.id.viewCompleted).isSelected = false
    }

    override fun onClick(v: View?) {
        // Clicks from any other view, or a null view, fall through and change nothing.
        when (v?.id) {
            R.id.textViewPastRideLabel -> {
                selectCompleteEvent()
            }

            R.id.textViewFutureRideLabel -> {
                selectUpcomingEvent()
            }
        }


    }
}
