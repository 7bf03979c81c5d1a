/*
 * Lists saved cards with masked numbers and marks the one at lastSelectedItem, which starts at 0.
 * A tap on a card number records its index and reports it through OnRecyclerViewItemSelect. It
 * then redraws all rows so only the new choice shows ic_select.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Card
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

class CardListAdapter(
    var cardList: ArrayList<Card>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) : RecyclerView.Adapter<CardListAdapter.CardHolder>() {

    var lastSelectedItem = 0

    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_payment_method_row, parent, false)
        return CardHolder(view)
    }

    override fun getItemCount(): Int {
        return cardList.size
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Only the last four digits are shown, so 1234567812345678 becomes XXXX XXXX XXXX 5678. A
        // null number, or one shorter than four characters, leaves the text the view already held.
        if ((cardList[position].cardNumber?.length ?: 0) >= 4) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCardNumber).text =
                "XXXX XXXX XXXX ".plus( cardList[position].cardNumber?.substring(
                                cardList[position].cardNumber!!.length - 4,
                                cardList[position].cardNumber!!.length
                            )
                )
        }
        // The icon is reset to ic_unselect on every bind, so a recycled row does not keep an old
        // selected mark.
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCardNumber).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0)
        if (position == lastSelectedItem) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCardNumber).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select, 0)
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCardNumber).setOnClickListener { view ->
            lastSelectedItem = position
            onRecyclerViewItemSelect.onItemSelect(view, position)
            notifyDataSetChanged()
        }
    }


}
