/*
 * Lets the user top up or cash out the wallet, depending on a boolean argument read once from the
 * fragment's arguments. The amount comes from the text field or from a two-column grid of preset
 * tiles, and picking a tile writes its whole-number value into the field. On confirm, a top-up
 * moves on to the bank list screen, while a cash out is checked against the session wallet balance
 * and then asks for bank details in a dialog before calling the view model. The result arrives
 * through LiveData observed in onCreate, which hides the loader shown before the request and shows
 * the server message.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.adapters.WalletAmountAdapter
import com.pelsaria.customer.ui.activities.home.dialogs.BankDetailsDialog
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.GridSpacingItemDecoration
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlin.math.roundToInt

class WalletFragment : BaseFragment() {

    companion object {
        /**
         * Argument key read by isCashOut; createBundle is the only place in this file that writes
         * it.
         */
        const val IS_CASH_OUT = "cashOut"

        fun createBundle(isCashOut: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(IS_CASH_OUT, isCashOut)
            return bundle
        }
    }

    private val isCashOut: Boolean by lazy {
        // Missing arguments or a missing key both mean top-up.
        arguments?.getBoolean(IS_CASH_OUT, false) ?: false
    }
    internal val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    private val walletAmountAdapter by lazy {
        // Tile labels have the form "<currency>. 50.00", so dropping the currency length plus two
        // characters removes the currency, the dot and the space; "50.00" then rounds to the
        // integer 50 for the field.
        WalletAmountAdapter(provideListOfAmount()) {
            // Strip the "<currency>. " prefix before parsing the amount
            requireView().findViewById<TextInputEditText>(R.id.editTextAmount).setText("${
                it.drop(DrukCustomer.provideCurrency.length + 2).trim().toDouble().roundToInt()
            }")
        }
    }

    /**
     * Builds twenty preset labels in steps of 50, from 50 up to 1000.
     */
    private fun provideListOfAmount(): ArrayList<String> {
        val amount = ArrayList<String>()
        var baseAmount = 0.0
        repeat(20) {
            baseAmount += 50.0
            // Kotlin prints 50.0 as "50.0", so the appended "0" gives two decimal places, for
            // example "<currency>. 1000.00".
            amount.add("${DrukCustomer.provideCurrency}. $baseAmount" + "0")
        }
        return amount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel.addWalletAmountLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                showMessage(it.message)
            } else {
                showMessage(it.message)
            }
        })
        homeViewModel.checkoutCashLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                showMessage(it.message)
                // Only a successful cash out leaves the screen.
                navigator.goBack()
            } else {
                showMessage(it.message)
            }
        })
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int = R.layout.home_wallet_fragment_layout
    override fun bindData() {
        setHasOptionsMenu(true)
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(if (isCashOut) R.string.label_wallet_cashout else R.string.label_wallet_topup))
        toolbar.setToolbarColor(R.color.colorAppWhite)
        // The prefix shows the currency inside the input, so the field itself holds only the
        // number.
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAmount)
            .prefixText = "${DrukCustomer.provideCurrency}."
        setupRecyclerView()
        requireView().findViewById<MaterialButton>(R.id.buttonConfirm).setOnClickListener { onConfirmClick(it) }

    }

    private fun onConfirmClick(view: View) {
        try {
            // Fails only when both sources are empty; a tile selection alone is enough.
            if (requireView().findViewById<TextInputEditText>(R.id.editTextAmount).text.toString().isEmpty() && walletAmountAdapter.selectedPosition == -1) {
                throw ApplicationException("Please enter amount")
            }
            // Typed text takes precedence over the selected tile, and non-numeric text is rejected
            // with its own message.
            val amount = if (requireView().findViewById<TextInputEditText>(R.id.editTextAmount).text.toString().isNotEmpty())
                requireView().findViewById<TextInputEditText>(R.id.editTextAmount).text.toString().toDoubleOrNull() ?: throw ApplicationException("Please enter valid amount")
            else
                walletAmountAdapter.list[walletAmountAdapter.selectedPosition].drop(DrukCustomer.provideCurrency.length + 2).trim().toDouble()
            if (isCashOut) {
                // Both session.user and walletAmount must be non-null here.
                if (session.user!!.walletAmount!! < amount) {
                    throw ApplicationException("Insufficient cash rewards")
                }
                // The request is sent only after the dialog returns a bank name and account
                // number, and the loader is shown at that point rather than on confirm.
                BankDetailsDialog.show(childFragmentManager) { bankName: String, accNumber: String ->
                    showLoader()
                    homeViewModel.checkoutCash(Parameter().apply {
                        this.amount = "$amount"
                        this.bankName = bankName
                        this.accountNumber = accNumber
                    })
                }
            } else {
                // A top-up sends no request from here and passes the amount as a Double to
                // BankListFragment together with a wallet flag.
                navigator.load(BankListFragment::class.java).setBundle(bundleOf("IS_FOR_WALLET" to true, "WalletAmount" to amount)).replace(true)
            }
        } catch (appException: ApplicationException) {
            showErrorMessage(appException.message)
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAmountList).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = walletAmountAdapter
            // Two columns match the GridLayoutManager span, with spacing taken from the 10dp
            // dimension resource.
            addItemDecoration(GridSpacingItemDecoration(2, this.resources.getDimension(R.dimen._10dp).toInt(), false))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tool_wallet_history_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items fall through to the default handling, which also runs after the history
        // item.
        if (item.itemId == R.id.menu_history) {
            navigator.load(WalletHistoryFragment::class.java).replace(true)
        }
        return super.onOptionsItemSelected(item)
    }

}
