/*
 * Shows a paged list of notifications fetched through the home view model and appends each
 * successful page to one list that the adapter renders. bindData sets up the toolbar, builds the
 * list, adapter and scroll listener, then requests page 1. Scrolling near the end requests later
 * pages through the same request method. The observer registered in onCreate receives every
 * response: code 1 hides the empty-list message and appends the data, while code 2 shows the
 * server message only if nothing has been loaded yet.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Notification
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.ResponseBody
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.NotificationAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener

class NotificationFragment : BaseFragment(), View.OnClickListener {

    // region VARIABLES
    private lateinit var notificationAdapter: NotificationAdapter
    /**
     * Created in initViewObject and handed to the adapter; each successful response is appended
     * here before the adapter is notified.
     */
    private var notificationList: ArrayList<Notification>? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Created on first access, which is the observer registration in onCreate.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
            HomeViewModel::class.java
        )
    }
    // endregion

    // region BASE FRAGMENT METHODS

    override fun createLayout(): Int {
        return R.layout.home_fragment_notification
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        toolbar.apply {
            showToolbar(true)
            setToolbarTitle(getString(R.string.label_notification))
            showBackButton(true)
        }

        // The list and adapter must exist before page 1 is requested, because the observer appends
        // into them.
        initViewObject()
        getNotificationList(1)

    }

    // endregion

    // region HELPER METHODS

    private fun initViewObject() {
        notificationList = ArrayList()

        notificationAdapter =
                NotificationAdapter(notificationList!!)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewNotificationList).apply {
            adapter = notificationAdapter
        }

        // Loads the next page once the list is scrolled near its end
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(
            requireView().findViewById<RecyclerView>(R.id.recyclerViewNotificationList).layoutManager as LinearLayoutManager,
            1
        ) {
            // Each page number the listener reports is fetched, and its rows are added after those
            // already shown.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getNotificationList(page)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewNotificationList)
            .addOnScrollListener(endlessRecyclerViewScrollListener!!)

    }

    // endregion

    // region API METHODS
    internal fun getNotificationList(page: Int) {
        // The loader stays visible until the observer receives a response and hides it.
        showLoader()
        val parameter = Parameter()
        parameter.page = page
        // Nothing is returned here; the result arrives through notificationListLiveData, observed
        // in onCreate.
        homeViewModel.getNotificationList(parameter)
    }
    // endregion

    // region EVENTS METHODS
    override fun onClick(view: View?) {
        // Every click opens the drawer, whichever view was clicked.
        toolbar.openDrawer()
    }
    // endregion

    // region OBSERVABLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once per fragment instance with the fragment as lifecycle owner; the callback
        // uses requireView, so it relies on the view existing when a response is delivered.
        homeViewModel.notificationListLiveData.observe(
            this,
            { responseBody: ResponseBody<ArrayList<Notification>> ->
                hideLoader()
                // Response codes other than 1 and 2 change nothing apart from hiding the loader.
                when {
                    responseBody.responseCode == 1 -> {
                        requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList)
                            .hideView()
                        // The data is force-unwrapped, so a code 1 response is expected to carry a
                        // non-null list.
                        notificationList!!.addAll(
                            responseBody.data!!
                        )
                        notificationAdapter.notifyDataSetChanged()
                    }
                    responseBody.responseCode == 2 -> {
                        // For example, if page 1 returns code 2, the message is shown; if page 3
                        // returns code 2 after rows are loaded, the rows stay and the message
                        // remains hidden.
                        if (notificationList == null || notificationList!!.isEmpty()) {
                            requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList).text =
                                responseBody.message
                            requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList)
                                .showView()
                        }

                    }
                }
            }
        )
    }
    // endregion

}
