/*
 * Supplies a pager with exactly two pages: the future-ride fragment at position 0 and the
 * past-ride fragment at any other position. It returns the instances passed to the constructor
 * rather than creating new ones.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelsaria.customer.ui.activities.home.fragment.MyFurtureRideListFragment
import com.pelsaria.customer.ui.activities.home.fragment.MyPastRideListFragment

class MyRidePagerAdapter(
    fm: FragmentManager, var myFutureRideList: MyFurtureRideListFragment,
    var myPastRideList: MyPastRideListFragment
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            myFutureRideList
        } else {
            myPastRideList
        }
    }

    override fun getCount(): Int {
        return 2
    }


}
