/*
 * Shows a vertical list of seats in a bottom sheet, read from the "seatData" parcelable list in
 * the dialog's arguments and handed to SelectedSeatNumbersNameAdapter once the recycler view has
 * been set up.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.SelectedSeatNumbersNameAdapter
import com.pelsaria.customer.ui.base.BaseBottomSheetDialog
import kotlinx.android.synthetic.main.seat_numbers_bottom_sheet.*

class SelectedSeatsBottomSheet : BaseBottomSheetDialog() {

    override fun createLayout(): Int = R.layout.seat_numbers_bottom_sheet

    private val selectedSeatNumbersNameAdapter by lazy { SelectedSeatNumbersNameAdapter() }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        // The adapter and layout manager are attached before any items are supplied.
        setUpRecyclerView()
        setUpData()
    }

    private fun setUpRecyclerView() {
        recyclerViewSelectedSeats.run {
            adapter = selectedSeatNumbersNameAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun setUpData() {
        // A missing arguments bundle or "seatData" key passes null to setItems; the adapter
        // decides how that is shown.
        selectedSeatNumbersNameAdapter.setItems(arguments?.getParcelableArrayList("seatData"), 1)
    }
}
