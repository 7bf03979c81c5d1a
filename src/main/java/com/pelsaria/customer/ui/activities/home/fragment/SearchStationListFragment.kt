/*
 * Lets the user search stations by name and returns the chosen one to the calling activity.
 * onCreate subscribes to the view model's station list LiveData, and bindData then hides the
 * toolbar, builds the list and search view, and attaches listeners. Each non-empty text change
 * asks HomeViewModel for matching stations, and the observer refills the shared stationList that
 * the adapter displays. Tapping a row puts that station in the activity result and finishes the
 * activity.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.StationListAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.home_fragment_search_station.view.*
import java.util.concurrent.TimeUnit

/**
 * The observer and the item listener both read stationList, so the adapter and this fragment
 * always index the same rows.
 */
class SearchStationListFragment : BaseFragment() {
    private val compositeDisposable = CompositeDisposable()
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    private lateinit var stationList: MutableList<Station>
    private lateinit var stationListAdapter: StationListAdapter
    private var observable: PublishSubject<String>? = null

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Assumes initViewObject has already set stationList and stationListAdapter, because both
        // are lateinit and throw if read earlier.
        homeViewModel.stationListLiveData.observe(this, {
            hideLoader()
            // A response code of 1 is the only case that shows and refills the list. Any other
            // code hides it and empties it.
            if (it.responseCode == 1) {
                requireView().recyclerView.showView()
                stationList.clear()
                stationList.addAll(it.data!!)
                stationListAdapter.notifyDataSetChanged()
            } else {
                requireView().recyclerView.hideView()
                stationList.clear()
                stationListAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObject()
        setListener()
    }

    private fun initViewObject() {
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        requireView().recyclerView.addItemDecoration(dividerItemDecoration)

        // Starts with one default Station, so the adapter has one blank row until the first search
        // result replaces it.
        stationList = mutableListOf(Station())
        stationListAdapter = StationListAdapter(stationList, object : OnRecyclerViewItemSelect {
            override fun onItemSelect(view: View, position: Int) {
                val intent = Intent()
                // The position indexes the shared stationList, and the station is passed back
                // under the key "station" with RESULT_OK.
                intent.putExtra("station", stationList[position])
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }

            override fun onUpperItemSelect(view: View, position: Int) {

            }
        })
        requireView().recyclerView.adapter = stationListAdapter

        //search View
        requireView().searchView.isIconified = false
        // The same "title" argument sets both the search hint and the heading. A missing argument
        // leaves both null.
        requireView().searchView.queryHint = arguments?.getString("title")
        requireView().textViewTitle.text = arguments?.getString("title")

        observable = getSearchSubject()
    }

    private fun setListener() {
        requireView().backButton.setOnClickListener {
            navigator.goBack()
        }

        requireView().searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every non-empty change sends a request at once. Empty text only clears and hides
                // the list, with no request.
                if (newText?.isNotEmpty()!!) {
                    getStationList(newText)
                } else {
                    requireView().recyclerView.hideView()
                    stationList.clear()
                    stationListAdapter.notifyDataSetChanged()
                }
                return true
            }
        })
    }

    /**
     * Wraps the query in a Parameter name. The result arrives through stationListLiveData, not as
     * a return value.
     */
    private fun getStationList(newText: String?) {
        val parameter = Parameter()
        parameter.name = newText!!
        homeViewModel.getSearchStationList(parameter)

    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_search_station
    }

    private fun getSearchSubject(): PublishSubject<String> {
        val publishSubject = PublishSubject.create<String>()
        // Waits until input has paused for 200 ms and drops values equal to the previous one. Only
        // queries longer than two characters are searched. For example, "ab" followed by "abc"
        // within 200 ms emits only "abc", while "ab" alone is ignored.
        val subscription = publishSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { searchQuery ->
                    if (searchQuery.length > 2) {
                        getStationList(searchQuery)
                    }
                }
        // The subscription is kept in compositeDisposable so it can be disposed together with
        // other subscriptions.
        compositeDisposable.add(subscription)
        return publishSubject
    }
}
