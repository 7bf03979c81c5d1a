/*
 * Binds a list of Car items to rows that each show a label button and an image. A tap on the
 * button or anywhere else on the row sends that row's Car to the supplied OnRecyclerItemClick.
 * Rows labelled "Event" show a fixed drawable. Every other row loads the car's image through
 * GlideApp.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Car
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerItemClick
import com.pelsaria.customer.util.GlideApp

import kotlinx.android.synthetic.main.home_fragment_home_row.view.*

import java.util.ArrayList

/**
 * getItemCount reads carlist's current size on every call, so whoever changes this list must also
 * notify the adapter.
 */
class VehicleListAdapter(
    var carlist: ArrayList<Car>,
    var onRecyclerViewItemSelect: OnRecyclerItemClick<Car>
) : RecyclerView.Adapter<VehicleListAdapter.VehicleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleHolder {
        return VehicleHolder(
            LayoutInflater.from(parent.context!!)
                .inflate(R.layout.home_fragment_home_row, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return carlist.size
    }

    override fun onBindViewHolder(holder: VehicleHolder, position: Int) {
        holder.itemView.buttonVehicle.text = carlist[position].label

        holder.itemView.buttonVehicle
            .setOnClickListener {
                // The lambda captures the index from bind time and reads carlist at that index
                // when tapped.
                onRecyclerViewItemSelect.onItemSelect(it, carlist[position])
            }

        holder.itemView.setOnClickListener {
            onRecyclerViewItemSelect.onItemSelect(it, carlist[position])
        }

        // This is an exact, case-sensitive match. Only a label of exactly "Event" uses the local
        // icon and skips the network load.
        if (carlist[position].label == "Event") {
            holder.itemView.imageViewVehicle.setImageResource(R.drawable.ic_event)
        } else {
            // If the image fails to load, Glide shows ic_user in its place.
            GlideApp.with(holder.itemView.context)
                .load(carlist.get(position).image).error(R.drawable.ic_user)
                .into(holder.itemView.imageViewVehicle)
        }

    }


    class VehicleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
