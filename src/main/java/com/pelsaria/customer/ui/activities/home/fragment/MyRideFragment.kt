/*
 * Hosts the future and past ride lists as pages 0 and 1 of a ViewPager under two selectable
 * labels. The labels and the pager are kept in step both ways: a label tap moves the pager, and a
 * page change reselects the label. When the pager settles on a page, that page's list is reloaded
 * from page 1. The child fragments already held by childFragmentManager are reused, so after
 * re-creation the pager shows the restored instances rather than the new ones built by the field
 * initializers.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.MyRidePagerAdapter
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.GlideApp
import kotlinx.android.synthetic.main.home_fragment_my_rides.*

class MyRideFragment : BaseFragment(), View.OnClickListener, ViewPager.OnPageChangeListener {

    private lateinit var myRidePagerAdapter: MyRidePagerAdapter
    // Stores which label is highlighted so bindData can mark it again when the view is rebuilt.
    private var selectedId = R.id.textViewFutureRideLabel

    var myFutureRideList = MyFurtureRideListFragment()
    var myPastRideList = MyPastRideListFragment()

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_my_rides
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        // Marks the remembered label; bindData still moves the pager to page 0 afterwards.
        constraintLayoutRideParent.findViewById<AppCompatTextView>(selectedId).isSelected = true

        initViewObjects()
        loadUserData()
        setListener()
        viewPager.currentItem = 0
    }

    private fun initViewObjects() {

        val requireSupportFragmentManager: FragmentManager = childFragmentManager
        // Fragments the child manager restored take priority over the freshly constructed fields,
        // so getRideList calls reach the instances actually shown.
        myFutureRideList = requireSupportFragmentManager.fragments
            .filterIsInstance<MyFurtureRideListFragment>().firstOrNull() ?: myFutureRideList
        myPastRideList = requireSupportFragmentManager.fragments
            .filterIsInstance<MyPastRideListFragment>().firstOrNull() ?: myPastRideList
        myRidePagerAdapter =
            MyRidePagerAdapter(requireSupportFragmentManager, myFutureRideList, myPastRideList)
        viewPager.adapter = myRidePagerAdapter
    }

    private fun loadUserData() {
        GlideApp.with(context!!)
            .load(session.user?.profileImage)
            .circleCrop()
            .error(R.drawable.ic_user)
            .into(imageViewUser)
    }

    override fun onStart() {
        super.onStart()
        // The status bar is recolored only on API level M and above; older devices keep their
        // current color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity?.window!!.statusBarColor =
                ContextCompat.getColor(context!!, R.color.colorAppWhite)
    }

    override fun onBackActionPerform(): Boolean {
        // Back from this screen replaces the history with HomeFragment instead of popping to the
        // previous entry.
        navigator.load(HomeFragment::class.java).clearHistory(null).add(false)
        return false
    }

    private fun setListener() {
        imageViewUser.setOnClickListener(this)
        textViewFutureRideLabel.setOnClickListener(this)
        textViewPastRideLabel.setOnClickListener(this)
        viewPager.addOnPageChangeListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageViewUser -> {
                toolbar.openDrawer()
            }
            R.id.textViewFutureRideLabel -> {
                selectedId = v.id
                textViewPastRideLabel.isSelected = false
                textViewFutureRideLabel.isSelected = true
                viewPager.currentItem = 0
            }
            R.id.textViewPastRideLabel -> {
                selectedId = v.id
                textViewPastRideLabel.isSelected = true
                textViewFutureRideLabel.isSelected = false
                viewPager.currentItem = 1
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        Log.e("listener", "onPageScrollStateChanged $state")
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Log.e("listener", "onPageScrolled $position $positionOffset $positionOffsetPixels")
        // Reload the list once the pager has settled on a page
        if (positionOffset == 0.0f && positionOffsetPixels == 0) {

            when (position) {
                0 -> {
                    myFutureRideList.getRideList(1)
                }
                1 -> {
                    myPastRideList.getRideList(1)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        Log.e("listener", "onPageSelected $position")
        // Keeps selectedId in step with swipes as well as taps, so a rebuilt view highlights the
        // label of the last page chosen.
        selectedId = if (position == 0) R.id.textViewFutureRideLabel else R.id.textViewPastRideLabel
        textViewFutureRideLabel.isSelected = position == 0
        textViewPastRideLabel.isSelected = position == 1
    }
}
