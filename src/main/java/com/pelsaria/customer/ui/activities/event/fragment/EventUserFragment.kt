/*
 * The scrolling list asks HomeViewModel for users booked for an event, one page at a time.
 * bindData sets up the toolbar, reads the event id, builds the adapter and the scroll listener,
 * and asks for page 1. Each later page comes from the scroll listener calling getBookedUsers. A
 * single Parameter object is shared by both sides: getBookedUsers writes the page into it before
 * each request. The observer registered in onCreate reads the page back to decide whether an
 * answer replaces the list or extends it.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Result
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.event.adpater.EventUserAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import kotlinx.android.synthetic.main.event_fragment_user.*

/**
 * The people booked for one event, a page at a time. Arguments: Constant.EVENT_ID and "title",
 * the "going" label of the detail screen, shown as the toolbar title.
 */
class EventUserFragment : BaseFragment() {

    // The page set here is read back by the observer to decide whether a response restarts the
    // list.
    private val parameter: Parameter by lazy {
        Parameter().apply {
            page = 1
        }
    }

    private var eventId: String? = null
    private var eventUserAdapter: EventUserAdapter? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate with the fragment as owner, so it is in place before bindData
        // sends the first request.
        homeViewModel.seeAllBookedUsersLiveData.observe(
            this, {
                if (it.responseCode == 1) {
                    // Only a first page resets the scroll listener. This matches setItems, which
                    // replaces the list on page 1 and appends any later page.
                    if (parameter.page == 1) endlessRecyclerViewScrollListener?.resetState()
                    eventUserAdapter?.setItems(it.data, parameter.page.toInt())
                } else {
                    // On failure the message becomes the adapter's error text. On page 1 the empty
                    // list clears the rows, so only the message row shows. On a later page the
                    // empty list changes nothing, and the rows already loaded stay.
                    eventUserAdapter?.errorMessage = it.message
                    eventUserAdapter?.setItems(arrayListOf(), parameter.page.toInt())
                }
                hideLoader()
            })
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {

        toolbar.showToolbar(true)
        toolbar.setToolbarTitle(arguments?.getString("title") ?: "")
        toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)

        arguments?.let {
            eventId = it.getString(Constant.EVENT_ID)
        }

        setUserAdapter()
        // Page 1 is stored in parameter by getBookedUsers, so the observer treats the first answer
        // as a fresh list.
        getBookedUsers(1)
    }

    fun getBookedUsers(page: Int) {
        showLoader()

        // The shared parameter is updated rather than replaced, because the observer reads its
        // page when the answer arrives. For example, a scroll that asks for page 3 sets page to 3,
        // and the answer is then appended.
        parameter.apply {
            this.eventId = this@EventUserFragment.eventId
            this.page = page
        }.let { homeViewModel.seeAllBookedUsers(it) }
    }

    private fun setUserAdapter() {
        // Rows only show who is going; a tap does nothing.
        eventUserAdapter =
            EventUserAdapter(object : OnRecycleItemClick<Result> {
                override fun onClick(t: Result, view: View) {
                }
            })

        recyclerViewUser.layoutManager = LinearLayoutManager(requireActivity())
        // Seeded with parameter.page, which is still 1 here, because bindData builds the adapter
        // before the first request.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(
            recyclerViewUser.layoutManager as LinearLayoutManager,
            parameter.page.toInt()
        ) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getBookedUsers(page)
            }
        }

        recyclerViewUser.addOnScrollListener(endlessRecyclerViewScrollListener!!)
        recyclerViewUser.adapter = eventUserAdapter
    }

    override fun createLayout() = R.layout.event_fragment_user
}
