/*
 * Lists autocomplete predictions as one-line rows showing each description, and reports taps to
 * OnRecyclerViewItemSelect with the tapped position. It keeps no selection state, so the caller
 * maps the position back into locationList.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.address.AutoCompleteResModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

import kotlinx.android.synthetic.main.home_search_location_suggestion_row.view.*

class SearchLocationAdapter(
    var locationList: List<AutoCompleteResModel.Predictions>, var onRecyclerViewItemSelect:
    OnRecyclerViewItemSelect
) :
    RecyclerView.Adapter<SearchLocationAdapter.SearchLocationHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchLocationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout
            .home_search_location_suggestion_row, parent, false)
        return SearchLocationHolder(view)
    }

    override fun getItemCount(): Int {
        // locationList is read on each call, so a reassigned list shows only after the owner
        // notifies the adapter of the change.
        return locationList.size
    }

    override fun onBindViewHolder(holder: SearchLocationHolder, position: Int) {
        holder.setLocationInfo(locationList[position])
        // A new listener is set on every bind so a recycled view reports the position of the row
        // it now shows.
        holder.itemView.setOnClickListener {
            onRecyclerViewItemSelect.onItemSelect(it,position)
        }
    }

    class SearchLocationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setLocationInfo(predictions: AutoCompleteResModel.Predictions) {
            itemView.textViewSearchName.text = predictions.description
        }
    }


}
