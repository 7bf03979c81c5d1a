/*
 * Binds each SelectedSeatNumbersName to a row showing the seat name and a seat type label. It does
 * this through the create and bind hooks of AdvanceRecycleViewAdapter, whose bind hook hands over
 * the item for the position along with the holder.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.SelectedSeatNumbersName
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder

import kotlinx.android.synthetic.main.selected_seat_numbers_row_item.view.*

class SelectedSeatNumbersNameAdapter :
    AdvanceRecycleViewAdapter<SelectedSeatNumbersNameAdapter.ViewHolder,
            SelectedSeatNumbersName>() {

    override fun createDataHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.selected_seat_numbers_row_item,
                parent, false)

        return ViewHolder(v)
    }

    override fun onBindDataHolder(holder: ViewHolder, position: Int, item:
    SelectedSeatNumbersName) {
        holder.bind(item)
    }

    // As an inner class, each holder keeps a reference to its adapter instance.
    inner class ViewHolder(val itemView: View) : BaseHolder<SelectedSeatNumbersName>(itemView.rootView) {

        fun bind(item: SelectedSeatNumbersName) {
            itemView.textViewSelectedSeat.text = item.seatNumberName
            // Only these two exact codes set a type label. Any other seatType leaves the label as
            // it was, which on a recycled view is the text from its previous row.
            if (item.seatType == "searter_seat"){
                itemView.textViewSelectedSeatType.text = "Seater"
            }else if (item.seatType == "sleeper_seat") {
                itemView.textViewSelectedSeatType.text = "Sleeper"
            }
        }
    }

}
