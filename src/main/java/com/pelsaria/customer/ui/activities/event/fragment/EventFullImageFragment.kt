/*
 * Shows an event's gallery images one per screen in a horizontal, snapping list and requests more
 * pages as the user swipes. bindData builds the list, reads the event id from the arguments and
 * requests page 1. getGalleryImage writes the event id and page into the shared parameter object
 * and hands it to HomeViewModel. The LiveData observer registered in onCreate reads that same
 * parameter.page to tell the adapter which page a response belongs to.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Image
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.event.adpater.EventFullImageAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import kotlinx.android.synthetic.main.event_fragment_full_image.*

class EventFullImageFragment : BaseFragment(), View.OnClickListener {

    // One request object is reused for every call, so its page holds the page of the latest
    // request, which the observer depends on.
    private val parameter: Parameter by lazy {
        Parameter().apply {
            page = 1
        }
    }
    private var eventId: String? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    var eventFullImageAdapter: EventFullImageAdapter? = null
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeViewModel.seeAllGalleryImagesListLiveData.observe(
            this,
            {
                // A responseCode of 1 counts as success. Any other code gives the adapter the
                // message and an empty list for the same page. A page 1 result resets the scroll
                // listener's paging state, so a reload after page 3 counts from 1 again.
                if (it.responseCode == 1) {
                    if (parameter.page == 1) endlessRecyclerViewScrollListener?.resetState()
                    eventFullImageAdapter?.setItems(it.data, parameter.page.toInt())
                } else {
                    eventFullImageAdapter?.errorMessage = it.message
                    eventFullImageAdapter?.setItems(arrayListOf(), parameter.page.toInt())
                }
                // The loader is hidden on success and on failure alike, matching the showLoader in
                // each request.
                hideLoader()
            })
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {

        toolbar.showToolbar(false)

        setAdapter()
        imageButtonClose.setOnClickListener(this)
        arguments?.let {
            eventId = it.getString(Constant.EVENT_ID)
        }

        getGalleryImage(1)
    }

    fun getGalleryImage(page: Int) {
        showLoader()
        // The event id is copied in on every call because setAdapter already created the parameter
        // before the arguments were read.
        parameter.apply {
            this.eventId = this@EventFullImageFragment.eventId
            this.page = page
        }.let { homeViewModel.seeAllGalleryImages(it) }
    }

    private fun setAdapter() {
        eventFullImageAdapter =
            EventFullImageAdapter(object : OnRecycleItemClick<Image> {
                override fun onClick(t: Image, view: View) {
                }
            })

        recyclerViewEventImages.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        // Paging starts from parameter.page, which is 1 at this point. onLoadMore(2) calls
        // getGalleryImage(2), which sets page to 2, so the response reaches setItems as page 2.
        endlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(
                recyclerViewEventImages.layoutManager as LinearLayoutManager,
                parameter.page.toInt()
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    getGalleryImage(page)
                }
            }
        // The snap helper makes each swipe settle on a single image, so the list behaves like a
        // pager.
        PagerSnapHelper().apply {
            attachToRecyclerView(recyclerViewEventImages)
        }

        // The !! holds because the listener was assigned just above.
        recyclerViewEventImages.addOnScrollListener(endlessRecyclerViewScrollListener!!)
        recyclerViewEventImages.adapter = eventFullImageAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageButtonClose -> {
                navigator.goBack()
            }
        }
    }

    override fun createLayout() = R.layout.event_fragment_full_image
}
