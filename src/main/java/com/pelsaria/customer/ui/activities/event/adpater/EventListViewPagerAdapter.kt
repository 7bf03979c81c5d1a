/*
 * Supplies the two event list pages to a ViewPager2 hosted by the given Fragment: upcoming events
 * at position 0 and completed events at position 1.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelsaria.customer.ui.activities.event.fragment.CompletedEventListFragment
import com.pelsaria.customer.ui.activities.event.fragment.UpcomingEventListFragment

class EventListViewPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Any position other than 0 yields the completed list, so getItemCount has to change together
     * with any new branch here.
     */
    override fun createFragment(position: Int): Fragment {

        return if (position == 0) {
            UpcomingEventListFragment()
        } else {
            CompletedEventListFragment()
        }
    }
}
