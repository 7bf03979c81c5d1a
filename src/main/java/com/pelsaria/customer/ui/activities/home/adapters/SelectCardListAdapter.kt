/*
 * Shows cards as masked numbers with a trailing check icon, and keeps one selected index in
 * lastSelectedItem. A tap stores the position, tells the callback and then rebinds all rows so
 * only the matching row shows the selected icon. clearSelection sets -1 so no row matches.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Card
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

import kotlinx.android.synthetic.main.home_fragment_payment_method_row.view.*

import java.util.ArrayList

class SelectCardListAdapter(
    var cardList: ArrayList<Card>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) : RecyclerView.Adapter<SelectCardListAdapter
.CardHolder>() {

    var lastSelectedItem: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout
            .home_fragment_payment_method_row, parent,
            false)
        return CardHolder(view)
    }

    override fun getItemCount(): Int {
        return cardList.size
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Show only the last four digits of the card number
        val s = cardList[position].cardNumber?.substring(
            cardList[position].cardNumber?.length!!
                - 4, cardList[position].cardNumber?.length!!
        )
        holder.itemView.textViewCardNumber.text = "XXXX XXXX XXXX $s"
        // The unselected icon is set first on every bind so a recycled row loses an old check
        // mark, and the next step swaps it in only for the selected row.
        holder.itemView.textViewCardNumber.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable
                .ic_unselect, 0
        )
        if (position == lastSelectedItem) {
            holder.itemView.textViewCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_select, 0)
        }
        holder.itemView.setOnClickListener {
            lastSelectedItem = position
            onRecyclerViewItemSelect.onItemSelect(it, position)
            // Rebinding every row moves the check from the previously selected row to this one.
            notifyDataSetChanged()
        }
    }

    fun clearSelection() {
        lastSelectedItem = -1
        notifyDataSetChanged()
    }

    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
