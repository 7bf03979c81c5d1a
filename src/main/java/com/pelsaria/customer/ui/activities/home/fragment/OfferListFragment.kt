/*
 * Shows a paged list of offer banners and opens a tapped banner's link in a browser. onCreate
 * registers the banner observer; bindData then hides the toolbar, builds the scroll listener and
 * adapter, requests page 1 and wires the back button. A page 1 request clears the adapter's list
 * and resets the scroll listener, so a fresh load starts empty, while later pages are appended.
 * The adapter's offersList is the one store that both the observer and the click handler read.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Banner
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.ResponseBody
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.OffersAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener

class OfferListFragment : BaseFragment(), View.OnClickListener {

    // region VARIABLES
    private lateinit var offersAdapter: OffersAdapter
    /**
     * Created in setRecyclerView; getBannerList(1) calls resetState on it, so setRecyclerView must
     * run before any request.
     */
    private lateinit var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener
    private val homeViewModel: HomeViewModel by lazy {
        // Created on first access, which is registerObserver running from onCreate.
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    // endregion

    // region BASE FRAGMENT METHODS
    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before bindData sends the first request, means the first response
        // already has an observer, and only one observer exists per fragment instance.
        registerObserver()
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_offer_list
    }

    override fun bindData() {
        // The shared toolbar is hidden; this screen relies on its own back button instead.
        toolbar
            .showToolbar(false)

        // This must come before getBannerList(1), which uses both offersAdapter and the scroll
        // listener.
        setRecyclerView()
        getBannerList(1)
        // Clicks on the back button are routed to onClick below.
        requireView().findViewById<AppCompatImageButton>(R.id.buttonBack).setOnClickListener(this)
    }
    // endregion

    // region HELPER METHODS
    private fun setRecyclerView() {
        // Loads the next page once the list is scrolled near its end
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(
            requireView().findViewById<RecyclerView>(R.id.recyclerViewOffersList).layoutManager as LinearLayoutManager,
            1
        ) {
            // Pages above 1 are appended to the rows already shown; only page 1 clears them.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getBannerList(page)
            }
        }

        // The adapter starts with an empty list, which the observer fills.
        offersAdapter = OffersAdapter(
            false,
            arrayListOf(),
            object : OnRecyclerViewItemSelect {
                // position indexes the adapter's offersList, the same list the observer fills.
                override fun onItemSelect(view: View, position: Int) {
                    // Opens the banner link in a browser, adding a scheme when it has none
                    if (offersAdapter.offersList[position].link != "#") {
                        // Links equal to "#" or to an empty string are ignored, and a tap on them
                        // does nothing.
                        if (offersAdapter.offersList[position].link != "") {
                            val browserIntent = if (offersAdapter.offersList[position].link!!.startsWith("http://") || offersAdapter.offersList[position].link!!.startsWith("https://")) {
                                Intent(Intent.ACTION_VIEW, Uri.parse(offersAdapter.offersList[position].link))
                            } else {
                                Intent(Intent.ACTION_VIEW, Uri.parse("http://" + offersAdapter.offersList[position].link))
                            }
                            startActivity(browserIntent)
                        }
                    }
                }

                // Selections reported through this second callback are ignored on this screen.
                override fun onUpperItemSelect(view: View, position: Int) {

                }
            }
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerViewOffersList).apply {
            adapter = offersAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewOffersList)
            .addOnScrollListener(endlessRecyclerViewScrollListener)
    }
    // endregion

    // region API METHODS

    internal fun getBannerList(page: Int) {
        showLoader()
        // Page 1 wipes the shown rows and resets the listener's paging state, so a reload starts
        // from an empty list.
        if (page == 1) {
            offersAdapter.offersList.clear()
            offersAdapter.notifyDataSetChanged()
            endlessRecyclerViewScrollListener.resetState()
        }
        val parameter = Parameter()
        parameter.page = page
        // The result arrives through bannerListLiveData, which is observed in registerObserver.
        homeViewModel.bannerList(parameter)
    }

    private fun registerObserver() {
        homeViewModel.bannerListLiveData.observe(
            this,
            { responseBody: ResponseBody<ArrayList<Banner>> ->
                hideLoader()
                // Any other response code, or code 1 with null data, leaves the list unchanged;
                // the loader is still hidden.
                if (responseBody.responseCode == 1) {
                    Log.d("DEBUG_", "WORKING : "+responseBody)
                    if (responseBody.data != null) {
                        offersAdapter.offersList.addAll(responseBody.data!!)
                        offersAdapter.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    // endregion

    // region EVENTS HANDLER METHOD
    override fun onClick(view: View?) {
        // The clicked view is compared with the back button found in the current view, and only
        // that match navigates back.
        when(view){
            requireView().findViewById<AppCompatImageButton>(R.id.buttonBack) -> {
                navigator.goBack()
            }
        }
    }

    // endregion

}
