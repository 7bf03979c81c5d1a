/*
 * Shows an event's gallery as a three-column grid with paging, and opens a tapped image in a
 * dialog. bindData sets the toolbar, reads the event id, builds the grid and requests page 1. Each
 * request goes through getGalleryImage, which writes the event id and page into one shared
 * parameter object before calling HomeViewModel. The observer registered in onCreate uses
 * parameter.page from that object to label each response for the adapter, and it hides the loader
 * that every request shows.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Image
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.event.adpater.EventGalleryAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.pelsaria.customer.util.GridSpacingItemDecoration
import com.pelsaria.customer.util.PostImagesDialogFragment
import kotlinx.android.synthetic.main.event_fragment_gallery.*

class EventGalleryFragment : BaseFragment() {

    // This request object is shared between getGalleryImage and the observer. Its page is the page
    // that was last requested.
    private val parameter: Parameter by lazy {
        Parameter().apply {
            page = 1
        }
    }

    private var eventId: String? = null
    private var eventGalleryAdapter: EventGalleryAdapter? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeViewModel.seeAllGalleryImagesListLiveData.observe(
            this, {
                // A responseCode of 1 means success. Any other code stores the message on the
                // adapter and passes an empty list for the current page. When a page 1 result
                // arrives, the scroll listener's paging state is reset so that later loads count
                // from 1 again.
                if (it.responseCode == 1) {
                    if (parameter.page == 1) endlessRecyclerViewScrollListener?.resetState()
                    eventGalleryAdapter?.setItems(it.data, parameter.page.toInt())
                } else {
                    eventGalleryAdapter?.errorMessage = it.message
                    eventGalleryAdapter?.setItems(arrayListOf(), parameter.page.toInt())
                }
                hideLoader()
            })
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {

        toolbar.showToolbar(true)
        toolbar.setToolbarTitle(getString(R.string.label_gallery))
        toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)

        // The event id is read before the adapter and scroll listener are built. It is still
        // copied into the parameter on every request.
        arguments?.let {
            eventId = it.getString(Constant.EVENT_ID)
        }

        setEventAdapter()
        getGalleryImage(1)
    }

    fun getGalleryImage(page: Int) {
        showLoader()

        parameter.apply {
            this.eventId = this@EventGalleryFragment.eventId
            this.page = page
        }.let { homeViewModel.seeAllGalleryImages(it) }
    }

    private fun setEventAdapter() {
        eventGalleryAdapter =
            EventGalleryAdapter(object : OnRecycleItemClick<Image> {
                override fun onClick(t: Image, view: View) {
                    // Tapping an image opens PostImagesDialogFragment as a child dialog. Only the
                    // image's file name is passed, under the key "image".
                    val dialog = PostImagesDialogFragment()
                    val argBundle = Bundle()
                    argBundle.putString("image", t.fileName)
                    dialog.arguments = argBundle
                    dialog.show(childFragmentManager, "galleryImage")
                }
            })

        // The column count of 3 here must match the 3 given to GridSpacingItemDecoration below, or
        // the spacing would not line up with the columns.
        recyclerViewGallery.layoutManager = GridLayoutManager(requireActivity(), 3)
        // The listener starts from parameter.page, which is 1. When it calls onLoadMore(3),
        // getGalleryImage(3) requests page 3 and the observer labels that response as page 3.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(
            recyclerViewGallery.layoutManager as GridLayoutManager,
            parameter.page.toInt()
        ) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getGalleryImage(page)
            }
        }

        recyclerViewGallery.addOnScrollListener(endlessRecyclerViewScrollListener!!)
        // getDimension returns pixels as a float and toInt truncates them, so 30.25 px becomes 30.
        recyclerViewGallery.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                resources.getDimension(R.dimen._11dp).toInt(),
                true
            )
        )
        recyclerViewGallery.adapter = eventGalleryAdapter
    }

    override fun createLayout() = R.layout.event_fragment_gallery
}
