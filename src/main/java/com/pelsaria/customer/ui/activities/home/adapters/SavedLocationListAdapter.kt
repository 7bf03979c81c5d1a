/*
 * Shows saved locations as rows labelled with each location's type, with at most one row
 * highlighted through lastSelectedPosition. A tap stores the position only when the row's country
 * passes the checks. It then rebinds every row so onBindViewHolder picks each background, and
 * clearSelection puts the index back to -1.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.address.SavedLocation
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

import kotlinx.android.synthetic.main.home_fragment_search_location_row.view.*

import java.util.ArrayList

class SavedLocationListAdapter(
    var saveLocationList : ArrayList<SavedLocation>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect) :
    RecyclerView.Adapter<SavedLocationListAdapter.SavedLocationHolder>() {


    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    var lastSelectedPosition = -1;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout
            .home_fragment_search_location_row, parent, false)
        return SavedLocationHolder(view)
    }

    override fun getItemCount(): Int {
        return saveLocationList.size
    }

    override fun onBindViewHolder(holder: SavedLocationHolder, position: Int) {
        // The lambda keeps the position from this bind, and it is replaced each time the row is
        // rebound.
        holder.itemView.setOnClickListener { v ->
            // Only locations in Bhutan or the USA get highlighted as selected
            if(saveLocationList[position].country?.contains("Bhutan") == true) {
                lastSelectedPosition = position
                notifyDataSetChanged()
            }else if (saveLocationList[position].country?.contains("USA") == true)
            {
                lastSelectedPosition = position
                notifyDataSetChanged()
            }
            // This runs for every tap, including rows whose country left the highlight unchanged.
            onRecyclerViewItemSelect.onItemSelect(v,position)
        }
        holder.itemView.textViewLocationLabel.text = saveLocationList[position].type

        // Both branches set a background so a recycled view never keeps the highlight of an
        // earlier row.
        if (position == lastSelectedPosition) {
            holder.itemView.textViewLocationLabel.setBackgroundResource(R.drawable.drawable_location_label_selected_background)
        }else
        {
            holder.itemView.textViewLocationLabel.setBackgroundResource(R.drawable.drawable_location_label_background)
        }

    }

    class SavedLocationHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    fun clearSelection()
    {
        lastSelectedPosition= -1
        notifyDataSetChanged()

    }
}
