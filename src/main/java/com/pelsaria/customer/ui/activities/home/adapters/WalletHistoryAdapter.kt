/*
 * Renders wallet transactions, one row per WalletHistory. The row's status text, colour and icon
 * are picked from the status field. The amount and id are inserted into string resources. The
 * insert date is reformatted through Formatter from a timestamp pattern into a display pattern.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.WalletHistory
import com.pelsaria.customer.util.Formatter

import kotlinx.android.synthetic.main.home_wallet_history_item.view.*

import java.util.ArrayList

class WalletHistoryAdapter(
    val list: ArrayList<WalletHistory>
) : RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_wallet_history_item, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.onBind(item)
    }

    override fun getItemCount() = list.size

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(walletHistory: WalletHistory) {
            with(itemView)
            {
                // This is an exact string comparison. Any other status, including null, falls to
                // the else branch and displays as "Transfer to Bank".
                if (walletHistory.status == "Credited") {
                    textViewAmountStatus.text = "Cash Rewards"
                    textViewAmountStatus.setTextColor(
                        ContextCompat.getColor(
                            textViewAmountStatus.context,
                            R.color.colorAppGreen
                        )
                    )
                    // The four arguments are the left, top, right and bottom drawables, and 0
                    // means none. So the icon appears only to the left of the text.
                    textViewAmountStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_deposit_wallet_small,
                        0,
                        0,
                        0
                    )
                } else {
                    // Every non-"Credited" row gets this label, orange colour and cash-out icon,
                    // whatever its actual status value.
                    textViewAmountStatus.text = "Transfer to Bank"
                    textViewAmountStatus.setTextColor(
                        ContextCompat.getColor(
                            textViewAmountStatus.context,
                            R.color.colorAppOrange
                        )
                    )
                    textViewAmountStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_cash_out_wallet_small,
                        0,
                        0,
                        0
                    )
                }
                // The label_wallet_amount placeholder receives the amount's string form, not a
                // number, so its format must accept text.
                textViewBalanceValue.text = context.getString(
                    R.string.label_wallet_amount,
                    walletHistory.amount.toString()
                )
                // The input pattern expects a four-digit year, month and day, a literal T, time
                // with milliseconds, and a literal Z. The output shows the day, abbreviated month,
                // year and 12-hour time with an AM/PM marker.
                textViewDateTime.text = Formatter.format(
                    walletHistory.insertdate.toString(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "dd MMM, yyyy - hh:mm a",
                    true
                )
                // The id is also passed as text into label_transaction_id.
                textViewTransactionId.text =
                    context.getString(R.string.label_transaction_id, walletHistory.id.toString())
            }

        }
    }
}
