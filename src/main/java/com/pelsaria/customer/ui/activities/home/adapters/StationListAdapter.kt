/*
 * Lists stations by name and reports taps to OnRecyclerViewItemSelect. Binding is handed to the
 * holder, which sets the name and attaches the click listener each time it is bound.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

import kotlinx.android.synthetic.main.home_fragment_search_station_row.view.*

class StationListAdapter(
    var stationList: List<Station>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) :
    RecyclerView.Adapter<StationListAdapter.StationHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationHolder {
        val view = LayoutInflater.from(parent.context!!).inflate(R.layout
            .home_fragment_search_station_row, parent, false)
        return StationHolder(view)
    }

    override fun getItemCount(): Int {
        return stationList.size
    }

    override fun onBindViewHolder(holder: StationHolder, position: Int) {
        holder.setStation(stationList[position])

    }

    // It is an inner class so the holder can reach the adapter's onRecyclerViewItemSelect.
    inner class StationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setStation(station: Station) {
            itemView.textViewStationName.text = station.name

            itemView.setOnClickListener{
                // layoutPosition is read when the tap happens, not at bind time, so it gives the
                // row's current place in the laid-out list. It is -1 (RecyclerView.NO_POSITION) if
                // the holder is not laid out.
                onRecyclerViewItemSelect.onItemSelect(it, layoutPosition)
            }
        }
    }


}
