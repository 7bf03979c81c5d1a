/*
 * Lists pickup or drop-off stops with their name and formatted time, and highlights one selected
 * stop. lastSelectedPosition is the only selection state: a click stores the row's position,
 * redraws all rows so only that one is marked, then reports the click through
 * onRecyclerViewItemSelect.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.PickUpDropOffList
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.util.Formatter

class PickupPointAdapter(
    var list: List<PickUpDropOffList.Data>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) : RecyclerView.Adapter<PickupPointAdapter.PickupHolder>() {

    /**
     * -1 matches no row, so nothing is highlighted until the first click.
     */
    var lastSelectedPosition:Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickupHolder {
        return PickupHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_bus_detail_stop_row,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PickupHolder, position: Int) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewStopName).text = list[position].name
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewTime).text =
            Formatter.format(list[position].time,"HH:mm:ss","hh:mm aa")
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time; the full redraw that follows rebinds every
            // row, clearing the old highlight and refreshing the captured positions.
            lastSelectedPosition = position
            notifyDataSetChanged()
            onRecyclerViewItemSelect.onItemSelect(it,position)
        }
        // Set on every bind because holders are recycled, so a reused row would otherwise keep
        // another row's selected state.
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewStopName).isSelected = lastSelectedPosition == position
    }

    class PickupHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
