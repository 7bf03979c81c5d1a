/*
 * Shows the wallet balance and a paged transaction history, with entries to the top-up and
 * cash-out screens. bindData builds the list and adapter first and then requests page 1, and the
 * endless scroll listener requests later pages. Each page request also refreshes the user details,
 * so the balance text and session.user are updated alongside the history. The responses arrive
 * through LiveData observed in onCreate: history pages are appended to the shared list the adapter
 * displays.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.WalletHistory
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.adapters.WalletHistoryAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener

class WalletHistoryFragment : BaseFragment() {
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    /**
     * This list is shared with the adapter, so it must be created in initViewObject before any
     * response is observed.
     */
    private var walletHistoryList: ArrayList<WalletHistory>? = null
    private lateinit var walletHistoryAdapter: WalletHistoryAdapter
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int = R.layout.home_wallet_history_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment lifecycle, so responses arriving before bindData
        // would meet a null list.
        homeViewModel.walletHistoryLiveData.observe(this, {
            hideLoader()
            when (it.responseCode) {
                // Pages are appended rather than replaced, so page 2 follows page 1 in the same
                // list.
                1 -> {
                    walletHistoryList!!.addAll(it.data!!.wallethistory!!)
                    walletHistoryAdapter.notifyDataSetChanged()
                }
                // Response code 2 resets the shown balance to 0.00 before showing the server
                // message.
                2 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewBalanceValue).text = getString(R.string.label_wallet_amount, "0.00")
                    showMessage(it.message)
                }
                else -> showMessage(it.message)
            }
        })
        homeViewModel.userLiveData.observe(this, {
            if (it.responseCode == 1) {
                // Keeps the session balance current, which WalletFragment uses for its cash-out
                // check.
                session.user = it.data!!
                requireView().findViewById<AppCompatTextView>(R.id.textViewBalanceValue).text = getString(R.string.label_wallet_amount, it.data!!.walletAmount.toString())
            }
        })
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle("")
        toolbar.setToolbarColor(R.color.colorAppOrange)
        // Must run before getWalletHistoryList so the list and adapter exist when the first page
        // arrives.
        initViewObject()
        getWalletHistoryList(1)
        requireView().findViewById<AppCompatTextView>(R.id.textViewDeposit).setOnClickListener { onDepositClick(it) }
        requireView().findViewById<AppCompatTextView>(R.id.textViewCashOut).setOnClickListener { onCashOutClick(it) }
    }

    private fun initViewObject() {
        walletHistoryList = ArrayList()
        walletHistoryAdapter = WalletHistoryAdapter(walletHistoryList!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewHistory).adapter = walletHistoryAdapter
        // The cast requires the RecyclerView to already have a LinearLayoutManager; the scroll
        // listener supplies the next page number to onLoadMore.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(requireView().findViewById<RecyclerView>(R.id.recyclerViewHistory).layoutManager as LinearLayoutManager, 1) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getWalletHistoryList(page)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewHistory).addOnScrollListener(endlessRecyclerViewScrollListener!!)
    }

    internal fun getWalletHistoryList(pageCount: Int) {
        // One loader is shown for both requests, and only the history response hides it.
        showLoader()
        homeViewModel.getUserDetails()
        homeViewModel.walletHistory(Parameter().apply {
            page = pageCount
        })
    }

    private fun onDepositClick(view: View) {
        // No bundle is passed, so WalletFragment opens in top-up mode.
        navigator.loadActivity(IsolatedActivity::class.java, WalletFragment::class.java).start()
    }

    private fun onCashOutClick(view: View) {
        // createBundle(true) switches WalletFragment to cash-out mode.
        navigator.loadActivity(IsolatedActivity::class.java, WalletFragment::class.java).addBundle(WalletFragment.createBundle(true)).start()
    }

}
