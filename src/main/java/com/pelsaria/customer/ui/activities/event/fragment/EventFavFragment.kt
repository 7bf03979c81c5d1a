/*
 * Shows the user's favourite events in a paged two-column grid, and keeps their heart states in
 * step with the shared DrukCustomer.fav list. bindData builds the adapter and scroll listener,
 * then requests page 1. Later pages come from the endless scroll listener calling getFavList. Each
 * response is written into the adapter with the page number held in the shared parameter. Removing
 * a favourite asks for confirmation and stores the event in favEvent. When the server answers with
 * code 1, that event's entry in DrukCustomer.fav is replaced and the list is republished, so every
 * observer, this fragment included, refreshes matching rows.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.data.pojo.Fav
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.adpater.EventFavAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.pelsaria.customer.util.GridSpacingItemDecoration
import com.pelsaria.customer.util.OnConfirmationListener
import kotlinx.android.synthetic.main.event_fragment_favourite.*

class EventFavFragment : BaseFragment() {

    var eventFavAdapter: EventFavAdapter? = null

    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null

    internal val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    // One Parameter instance is reused for every page request, so its page field tells the list
    // observer which page a response belongs to.
    private val parameter: Parameter by lazy {
        val param = Parameter()
        param.page = 1
        param
    }
    // Holds the event whose favourite state was last toggled; it is read when the add-favourite
    // response arrives to build the new Fav entry.
    internal var favEvent: Event? = null

    override fun createLayout(): Int {
        return R.layout.event_fragment_favourite
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For each shared Fav, finds adapter rows with the same id and copies isFav into
        // isFavourite only when they differ, redrawing just that row. For example, Fav("7","0")
        // against row id "7" showing "1" sets it to "0" and notifies that index.
        DrukCustomer.fav.observe(this, Observer {
            it.forEach {
                eventFavAdapter?.items?.forEachIndexed { i, t ->
                    if (t.id == it.id) {
                        if (t.isFavourite != it.isFav) {
                            if (it.isFav == "1") {
                                t.isFavourite = "1"
                            } else {
                                t.isFavourite = "0"
                            }
                            eventFavAdapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        })
        homeViewModel.getFavouriteEventListLiveData.observe(this, {
            if (it.responseCode == 1) {
                // A successful first page goes back to two columns and resets the scroll listener,
                // so paging counts again from the start.
                if (parameter.page == 1) {//Reset span count for the first page
                    (recyclerViewEvent.layoutManager as GridLayoutManager).spanCount = 2
                    endlessRecyclerViewScrollListener?.resetState()
                }
                eventFavAdapter?.setItems(it.data, parameter.page.toInt())

            } else {
                // A failed first page uses a single column, so the adapter's error row can span
                // the full width; the adapter still gets an empty list for that page.
                if (parameter.page == 1) {//Reset span count for the first page
                    (recyclerViewEvent.layoutManager as GridLayoutManager).spanCount = 1
                }
                eventFavAdapter?.errorMessage = it.message
                eventFavAdapter?.setItems(ArrayList(), parameter.page.toInt())
            }
            hideLoader()
        })
        homeViewModel.addFavouriteEventLiveData.observe(this, {
            if (it.responseCode == 1) {
                var rem: Fav? = null
                // Any existing entry for this event id is dropped before the new one is added, so
                // the list keeps one Fav per id.
                rem = DrukCustomer.fav.value?.firstOrNull { it.id == favEvent?.id }
                if (rem != null && DrukCustomer.fav.value != null) {
                    DrukCustomer.fav.value?.remove(rem!!)
                }
                DrukCustomer.fav.value?.add(Fav(favEvent?.id ?: "", favEvent?.isFavourite ?: "0"))
                // Reassigning the same list is what notifies the LiveData observers; changing the
                // list in place alone does not.
                DrukCustomer.fav.value = DrukCustomer.fav.value
            }
        })
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.setToolbarTitle(getString(R.string.label_favorites))
        toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)
        setEventAdapter()
        getFavList(1)
    }

    // Sets the user id (empty when there is no user) and the page on the shared parameter before
    // the request, so the observer sees the page just asked for.
    internal fun getFavList(page: Int) {
        showLoader()
        parameter.userId = session.user?.id?.toString()?:""
        parameter.page = page
        homeViewModel.getFavouriteEventList(parameter)
    }


    private fun setEventAdapter() {
        eventFavAdapter = EventFavAdapter(object : OnRecycleItemClick<Event> {
            override fun onClick(t: Event, view: View) {
                when (view.id) {
                    R.id.imageButtonEventFav -> {
                        AppUtil.showConfirmationPopup(R.string.label_are_you_sure_want_to_remove_from_the_favorite, object : OnConfirmationListener {
                            override fun onConfirm() {
                                (view as? AppCompatImageButton) ?.let {
                                    it.isSelected = !it.isSelected
                                    t.isFavourite = if (it.isSelected) "1" else "0"
                                }
                                favEvent = t
                                homeViewModel.addFavouriteEvent(Parameter().apply { eventId = t.id })
                            }

                            override fun onDecline() {}
                        }, context!!)
                    }
                    else -> {
                        // Any other click on an item opens the event details in IsolatedActivity,
                        // passing the event id under Constant.EVENT_ID.
                        navigator.loadActivity(IsolatedActivity::class.java, EventDetailFragment::class.java)
                                .addBundle(Bundle().apply {
                                    putString(Constant.EVENT_ID, t.id)
                                }).start()
                    }
                }
            }
        })
        recyclerViewEvent.layoutManager = GridLayoutManager(requireActivity(), 2)
        // The listener starts from the parameter's current page (1 at setup) and asks getFavList
        // for the page number it computes when more data is needed.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(recyclerViewEvent.layoutManager as GridLayoutManager,
                parameter.page.toInt()) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getFavList(page)
            }
        }
        recyclerViewEvent.addOnScrollListener(endlessRecyclerViewScrollListener!!)
        // The spacing decoration is built for two columns, which matches the initial span count.
        recyclerViewEvent.addItemDecoration(GridSpacingItemDecoration(2, resources.getDimension(R.dimen._11dp).toInt(), true))
        recyclerViewEvent.adapter = eventFavAdapter
    }
}
