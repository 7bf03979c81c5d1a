/*
 * Shows saved addresses with their type label in rows of home_fragment_saved_location_row. A
 * delete-button tap is passed to OnRecyclerViewItemSelect along with the row position. The adapter
 * itself does not remove the entry from locationList.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.address.SavedLocation
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

class SavedLocationAdapter(var locationList: ArrayList<SavedLocation>, var onRecyclerViewItemSelect: OnRecyclerViewItemSelect) : RecyclerView.Adapter<SavedLocationAdapter.SavedLocationHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationHolder {
        return SavedLocationHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_fragment_saved_location_row,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return locationList.size
    }

    override fun onBindViewHolder(holder: SavedLocationHolder, position: Int) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewAddressLabel).text=locationList[position].type
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewAddress).text=locationList[position].address

        // position is captured when the row is bound. If items shift without the row being
        // rebound, the callback gets that stale index.
        holder.itemView.findViewById<AppCompatImageButton>(R.id.buttonDeleteAddress).setOnClickListener {
            onRecyclerViewItemSelect.onItemSelect(it,position)
        }
    }

    fun onItemDelete() {
    }

    /**
     * The holder keeps no view references, so each bind looks up its views with findViewById on
     * itemView.
     */
    class SavedLocationHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
