/*
 * Shows a list of amount strings, each with a checkbox, and allows only one to be selected at a
 * time. The adapter-level selectedPosition stores the checked row. A tap refreshes the previously
 * selected row and the tapped row, then passes the tapped string to callBack.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R

import kotlinx.android.synthetic.main.home_wallet_amount_item.view.*

import java.util.ArrayList

class WalletAmountAdapter(
    val list: ArrayList<String>,
    val callBack: (String) -> Unit
) : RecyclerView.Adapter<WalletAmountAdapter.ViewHolder>() {

    /**
     * A value of -1 means nothing is selected yet.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_wallet_amount_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.onBind(item)
    }

    override fun getItemCount() = list.size

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(s: String) {
            with(itemView)
            {
                textViewAmountValue.text = s
                // The checkbox state comes only from selectedPosition on each bind, so a recycled
                // view does not keep a stale check.
                checkboxSelectAmount.isChecked = selectedPosition == layoutPosition
                setOnClickListener {
                    // This guard skips the refresh when nothing was selected. For example, tapping
                    // row 2 after row 0 rebinds rows 0 and 2, which unchecks row 0.
                    if (selectedPosition >= 0)
                        notifyItemChanged(selectedPosition)
                    selectedPosition = layoutPosition
                    notifyItemChanged(selectedPosition)
                    callBack.invoke(list[layoutPosition])
                }
            }
        }
    }
}
