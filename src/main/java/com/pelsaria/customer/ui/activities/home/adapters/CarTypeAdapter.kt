/*
 * Lists vehicle options as selectable rows and highlights the one at lastSelectedPosition. Each
 * bind loads the vehicle image with GlideApp, fills in type, make and model, capacity and
 * duration, and sets the row's selected state and background colour. A tap stores the tapped
 * index, redraws every row so the old highlight clears, and then reports the index through
 * OnRecyclerViewItemSelect.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Vehicle
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.util.GlideApp
import java.util.Objects

class CarTypeAdapter(
    var vehicleList: ArrayList<Vehicle>, var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) : RecyclerView.Adapter<CarTypeAdapter.CarViewHolder>() {

    /**
     * Index of the highlighted row. It starts at 0, so the first vehicle shows as selected before
     * any tap, and nothing is highlighted when the list is empty.
     */
    var lastSelectedPosition = 0

    class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_choose_car_type_row, parent, false)
        return CarViewHolder(view)
    }

    override fun getItemCount(): Int {
        return vehicleList.size
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {

        // The redraw runs before the callback, so the listener sees the new selection already
        // stored in lastSelectedPosition.
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout)
            .setOnClickListener { view ->
                lastSelectedPosition = position
                notifyDataSetChanged()
                onRecyclerViewItemSelect.onItemSelect(
                    view, position
                )
            }
        // If the image load fails, ic_user is shown instead.
        GlideApp.with(holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCar)).load(vehicleList[position].image).centerCrop().error(R.drawable.ic_user).into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCar))

        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarType).text = vehicleList[position].carType
        // Make and model are joined with a space, so make A and model B give A B.
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarName).text = "${vehicleList[position].carMake} ${vehicleList[position].carModel}"
        // A capacity of 4 gives the text 4 seater.
        val capacityText = "${vehicleList[position].capacity} seater"
        Objects.toString(vehicleList[position].waitingMin)
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarCapacity).text = capacityText

        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewTime).text = vehicleList[position].duration

        // Both branches set the same five views, because a recycled row keeps the selected state
        // and background of the row it last showed. Only the selected position gets
        // colorAppOrange, and every other row gets colorAppWhite.
        if (lastSelectedPosition == position) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewTime).isSelected = true
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarType).isSelected = true
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarName).isSelected = true
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarCapacity).isSelected = true
            holder.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.colorAppOrange)
            )
        }else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewTime).isSelected = false
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarType).isSelected = false
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarName).isSelected = false
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewCarCapacity).isSelected = false
            holder.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.colorAppWhite)
            )
        }
    }
}
