/*
 * Lists the user's saved locations page by page, using a RecyclerView backed by
 * save_location_list. Each successful response is appended to that list, and the adapter is then
 * notified. The LiveData observer is registered in onCreate, and bindData then builds the adapter
 * and the endless-scroll listener and requests page 1. Scrolling requests later pages, while a
 * page 1 request clears the list and resets the scroll state. Both row actions ask for
 * confirmation, then send a delete request through HomeViewModel and remove the row locally at
 * once, without waiting for the server. Back navigation always goes to HomeFragment with history
 * cleared.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.address.SavedLocation
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.SavedLocationAdapter
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.pelsaria.customer.util.OnConfirmationListener
import com.google.android.material.button.MaterialButton

class SavedLocationFragment : BaseFragment(), OnRecyclerViewItemSelect, View.OnClickListener {
    private lateinit var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener
    private lateinit var savedLocationAdapter: SavedLocationAdapter
    /**
     * The adapter is built from this list, and every change here is followed by an adapter notify
     * call; the list is mutated in place and never reassigned.
     */
    private var save_location_list: ArrayList<SavedLocation> = ArrayList<SavedLocation>()
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner; responses only follow requests made
        // from bindData onward, so savedLocationAdapter is initialised before the callback touches
        // it.
        registerObserver()
    }

    private fun registerObserver() {
        homeViewModel.saveLocationListLiveData.observe(this, { responseBody ->
            hideLoader()
            if (responseBody.responseCode == 1) {
                save_location_list.addAll(responseBody.data!!)
                savedLocationAdapter.notifyDataSetChanged()
            }else{
                // The error is shown only when nothing is listed yet, so a failed page 3 keeps the
                // rows from pages 1 and 2 without an error message.
                if(save_location_list.isEmpty()){
                    showErrorMessage(responseBody.message)
                }
            }
        })
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_saved_location
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.label_saved_location))

        initViewObjects()
        setListener()
        getSavedLocationList(1)
    }

    private fun initViewObjects() {
        val layoutManager: RecyclerView.LayoutManager? = requireView().findViewById<RecyclerView>(R.id.recyclerViewSavedLocation).getLayoutManager()
        // The cast requires the RecyclerView from the layout to already have a
        // LinearLayoutManager; a null or different manager throws here.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager, 1) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getSavedLocationList(page)
            }
        }

        savedLocationAdapter = SavedLocationAdapter(save_location_list, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewSavedLocation).adapter = savedLocationAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerViewSavedLocation).addOnScrollListener(endlessRecyclerViewScrollListener)
    }

    fun getSavedLocationList(page: Int) {
        showLoader()

        // A page 1 request starts over: the rows are cleared and the scroll listener's page count
        // is reset, so the next load-more asks for page 2 again.
        if (page == 1) {
            save_location_list.clear()
            savedLocationAdapter.notifyDataSetChanged()
            endlessRecyclerViewScrollListener.resetState()
        }
        val parameter = Parameter()
        parameter.page = page
        homeViewModel.getSaveLocationList(parameter)
    }

    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonAddNew).setOnClickListener(this)
    }

    override fun onItemSelect(view: View, position: Int) {
        val listener: OnConfirmationListener = object : OnConfirmationListener {
            override fun onConfirm() {
                val parameter = Parameter()
                // The position is the one captured at tap time and is read when the user confirms;
                // the id is sent before the row is removed from the list.
                parameter.id = save_location_list.get(position).id.toString()
                homeViewModel.deleteSaveLocation(parameter)
                save_location_list.removeAt(position)
                savedLocationAdapter.notifyItemRemoved(position)
                // Rebinds every row after the removed one so their positions stay current; with 5
                // rows and position 1 removed, size becomes 4 and rows 1 to 3 are rebound.
                savedLocationAdapter.notifyItemRangeChanged(position, save_location_list.size - position)
            }

            override fun onDecline() {
            }
        }
        AppUtil.showConfirmationPopup(R.string.confimation_msg_delete_address, listener, context!!)
    }

    override fun onUpperItemSelect(view: View, position: Int) {
        // Same confirm-then-delete flow as onItemSelect, for the row's other click target.
        val listener: OnConfirmationListener = object : OnConfirmationListener {
            override fun onConfirm() {
                val parameter = Parameter()
                parameter.id = save_location_list.get(position).id.toString()
                homeViewModel.deleteSaveLocation(parameter)
                save_location_list.removeAt(position)
                savedLocationAdapter.notifyItemRemoved(position)
                savedLocationAdapter.notifyItemRangeChanged(position, save_location_list.size - position)
            }

            override fun onDecline() {
            }
        }
        AppUtil.showConfirmationPopup(R.string.confimation_msg_delete_address, listener, context!!)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.buttonAddNew -> navigator.load(AddNewLocationFragment::class.java).replace(true)
        }
    }

    override fun onBackActionPerform(): Boolean {
        // Back replaces the whole history with HomeFragment instead of popping to the previous
        // screen.
        navigator.load(HomeFragment::class.java).clearHistory(null).add(false)
        return false
    }

    override fun onStart() {
        super.onStart()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets the status bar back to white on each start, since ProfileFragment colours it
            // orange while it is shown.
            activity?.window!!.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAppWhite)
        }
    }
}
