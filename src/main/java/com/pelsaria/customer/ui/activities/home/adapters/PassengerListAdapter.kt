/*
 * Shows one editable row per passenger, with a seat label and name and CID/passport fields, and
 * writes each keystroke straight back into the bound PassengerInfo object. Because of this,
 * passengerList always holds the user's latest input and can be read directly without collecting
 * values from the views. addAll replaces the list's contents and redraws every row. Each view
 * holder keeps its two watchers so it can detach them before binding a different passenger.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.PassengerInfo
import com.google.android.material.textfield.TextInputEditText

class PassengerListAdapter(
    var passengerList: ArrayList<PassengerInfo>
): RecyclerView.Adapter<PassengerListAdapter.BusViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusViewHolder {
        return BusViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.home_fragment_bus_passenger_details_row, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return passengerList.size
    }

    override fun onBindViewHolder(holder: BusViewHolder, position: Int) = holder.setBusInfo(passengerList[position])

    /**
     * Copies into the existing list object rather than swapping the reference, so callers holding
     * passengerList see the new rows; notifyDataSetChanged then rebinds every visible row.
     */
    fun addAll(passengerList: ArrayList<PassengerInfo>) {
        this.passengerList.clear()
        this.passengerList.addAll(passengerList)
        notifyDataSetChanged()
    }

    inner class BusViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the watchers added on the last bind, null until the first bind, so the next bind
         * can remove them instead of stacking another pair on the same fields.
         */
        private var nameWatcher: TextWatcher? = null
        private var cidWatcher: TextWatcher? = null

        fun setBusInfo(passengerInfo: PassengerInfo) {
            // Removal must come before the setText calls below; otherwise setText would fire the
            // previous passenger's watcher and copy this passenger's name and ID into that other
            // object.
            nameWatcher?.let { itemView.findViewById<TextInputEditText>(R.id.editTextName).removeTextChangedListener(it) }
            cidWatcher?.let { itemView.findViewById<TextInputEditText>(R.id.editTextCIDOrPassport).removeTextChangedListener(it) }
            itemView.findViewById<AppCompatTextView>(R.id.textViewSeatNumber)
                .text = passengerInfo.seatNumberName

            itemView.findViewById<TextInputEditText>(R.id.editTextName).setText(passengerInfo.name)
            itemView.findViewById<TextInputEditText>(R.id.editTextCIDOrPassport).setText(passengerInfo.cidPassportNumber)

            // The anonymous watcher captures this bind's passengerInfo, so edits always land on
            // the passenger currently shown in this row, replacing the whole field with the full
            // text on each change.
            itemView.findViewById<TextInputEditText>(R.id.editTextName).addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    passengerInfo.name = s.toString()
                }

                override fun afterTextChanged(s: Editable?) { }

            }.also { nameWatcher = it })

            itemView.findViewById<TextInputEditText>(R.id.editTextCIDOrPassport).addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    passengerInfo.cidPassportNumber  = s.toString()
                }

                override fun afterTextChanged(s: Editable?) { }
            }.also { cidWatcher = it })
        }
    }
}
