/*
 * Lists the user's saved payment cards and lets them add another one. The observer is registered
 * in onCreate. bindData sets the toolbar, builds the adapter over cardList, wires the add button
 * and requests page 1. Each accepted response appends cards and refreshes the adapter, and any
 * other code shows an error message. Back navigation loads HomeFragment with history cleared, and
 * onStart sets the status bar colour.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Card
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.CardListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.google.android.material.button.MaterialButton

class PaymentMethodListFragment : BaseFragment(), View.OnClickListener {

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.label_payment_method))
        initViewObjects()
        setListener()
        getCardList(1)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }


    /**
     * Always shows the loader; only bindData calls this, with page 1.
     */
    private fun getCardList(i: Int) {
        showLoader()
        Parameter().apply {
            page = i
        }.apply {
            homeViewModel.getCardList(this)
        }
    }

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    private lateinit var cardListAdapter: CardListAdapter
    private lateinit var cardList: ArrayList<Card>

    private fun registerObserver() {
        // A response already held when this observer is added belongs to an earlier screen;
        // bindData always requests a fresh one.
        val cached = homeViewModel.cardListLiveData.value?.responseBody
        homeViewModel.cardListLiveData.observe(this, {
            // This is a reference check, so only that exact held object is skipped; if nothing was
            // held, cached is null and every response passes.
            if (it === cached) return@observe
            hideLoader()
            if (it.responseCode == 1) {
                // Cards are appended and never cleared, so each accepted response adds to the rows
                // already shown.
                cardList.addAll(it.data!!)
                cardListAdapter.notifyDataSetChanged()
            } else {
                showErrorMessage(it.message)
            }
        })
    }

    private fun initViewObjects() {
        cardList = arrayListOf()
        // Both selection callbacks are empty, so tapping a card has no effect.
        cardListAdapter = CardListAdapter(cardList, object : OnRecyclerViewItemSelect {
            override fun onItemSelect(view: View, position: Int) {

            }

            override fun onUpperItemSelect(view: View, position: Int) {

            }
        })

        view!!.findViewById<RecyclerView>(R.id.recyclerViewCardList)
                .let { recyclerView ->
                    recyclerView.adapter = cardListAdapter
                }


    }

    private fun setListener() {
        view!!.findViewById<MaterialButton>(R.id.buttonAddCard)
                .setOnClickListener(this)
    }

    /**
     * Loads HomeFragment with clearHistory(null) before returning false, so back always lands on
     * the home screen.
     */
    override fun onBackActionPerform(): Boolean {
        navigator.load(HomeFragment::class.java).clearHistory(null).add(false)
        return false
    }

    override fun onStart() {
        super.onStart()
        // statusBarColor is set only on API 23 and above; the fragment must be attached because
        // context is forced with !!.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window!!.run {
                statusBarColor = ContextCompat.getColor(this@PaymentMethodListFragment.context!!, R.color.colorAppWhite)
            }
        }
    }

    override fun onClick(view: View?) {
        // Only buttonAddCard is handled; AddNewCardFragment replaces this screen with true passed
        // to replace.
        when (view!!.id) {
            R.id.buttonAddCard -> {
                navigator.load(AddNewCardFragment::class.java)
                        .replace(true)
            }
        }
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_payment_method
    }

}
