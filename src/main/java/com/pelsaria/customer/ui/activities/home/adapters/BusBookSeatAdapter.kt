/*
 * Renders a bus seat map in which each SeatMap in busList becomes one grid cell. Each cell's
 * seatType string decides whether its icon and label are visible, which icon is used, its tint and
 * its label colour. Taps are sent to the OnRecyclerViewItemSelect callback with the cell's
 * position, except on seats whose type is "booked". The callback gets only the view and the
 * position, so it must look the seat up in busList itself.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.invisibleView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.SeatMap
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.google.gson.Gson
import java.util.ArrayList

/**
 * busList is read by index on every bind and for the item count. Changing the list or replacing it
 * needs the usual RecyclerView notify call before the grid shows the change.
 */
class BusBookSeatAdapter(
    var busList: ArrayList<SeatMap>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) :
    RecyclerView.Adapter<BusBookSeatAdapter.BusBookSeatHolder>() {

    /**
     * Every seat type uses the same row layout, and viewType is ignored. attachToRoot is false
     * because RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusBookSeatHolder {
        return BusBookSeatHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_fragment_bus_seat_row,
                parent,
                false
            )
        )
    }

    /**
     * An empty busList draws no cells at all.
     */
    override fun getItemCount(): Int {
        return busList.size
    }

    override fun onBindViewHolder(holder: BusBookSeatHolder, position: Int) {
        // The seatType branches do not reset everything another branch may set. For example,
        // "seat" never clears the red tint that "booked" applies. Turning off recycling stops a
        // reused holder from carrying that tint into a different seat.
        holder.setIsRecyclable(false)
        holder.displaySeat(busList[position])
    }

    /**
     * The holder is an inner class so its click listener can reach the adapter's
     * onRecyclerViewItemSelect.
     */
    inner class BusBookSeatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The click listener is replaced on every bind. If seatType matches none of the when
         * branches, nothing is changed and the cell keeps the layout's defaults.
         */
        fun displaySeat(seatMap: SeatMap) {

            itemView.setOnClickListener {
                // The type check uses an exact, case-sensitive string. Only "booked" blocks taps,
                // so "space_seat" and "driver_seat" cells still report clicks.
                if (seatMap.seatType != "booked")
                    // layoutPosition is read when the click happens, not when the cell is bound.
                    // The callback therefore gets the cell's current index.
                    onRecyclerViewItemSelect.onItemSelect(it, layoutPosition)
            }

            // In each branch that sets a label, seatNumberName is used first and seatNo is the
            // fallback. For example, a null or empty name with seatNo 12 shows "12".
            when (seatMap.seatType) {

                "booked" -> {
                    // This branch shows the label but makes no visibility call on the icon. The
                    // icon's visibility comes from the layout's default.
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).text =
                        if (seatMap.seatNumberName.isNullOrEmpty()) seatMap.seatNo.toString() else seatMap.seatNumberName
                    // Booked seats use the sleeper or regular icon according to isSleeperSeat. The
                    // icon and the label are both tinted red.
                    if (seatMap.isSleeperSeat) {
                        itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                            .setImageResource(R.drawable.sleeper_unselected)
                    } else {
                        itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                            .setImageResource(R.drawable.ic_available_seat)
                    }
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        .imageTintList = ContextCompat.getColorStateList(
                        itemView.context, R.color.colorAppRed
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.colorAppRed
                            )
                        )

                    // Every bind of a booked seat writes the whole SeatMap as JSON at error level.
                    Log.e("++++++SEATSSS : ", Gson().toJson(seatMap))

                }

                "space_seat" -> {
                    // invisibleView is applied to both the icon and the label, and no text or
                    // image is set for this seat.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat).invisibleView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        .invisibleView()
                }

                "selected_seat" -> {
                    // A selected seat makes both views visible, picks the icon by isSleeperSeat,
                    // and tints the icon and label green.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat).showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).showView()
                    if (seatMap.isSleeperSeat) {
                        itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                            .setImageResource(R.drawable.sleeper_unselected)
                    } else {
                        itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                            .setImageResource(R.drawable.ic_available_seat)
                    }
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).text =
                        if (seatMap.seatNumberName.isNullOrEmpty()) seatMap.seatNo.toString() else seatMap.seatNumberName
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        .imageTintList = ContextCompat.getColorStateList(
                        itemView.context, R.color.colorAppGreen
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.colorAppGreen
                            )
                        )
                }

                "sleeper_seat" -> {
                    // This branch always uses the sleeper icon, whatever isSleeperSeat holds. It
                    // sets no icon tint and colours only the label grey.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat).showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).text =
                        if (seatMap.seatNumberName.isNullOrEmpty()) seatMap.seatNo.toString() else seatMap.seatNumberName

                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        .setImageResource(R.drawable.sleeper_unselected)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.colorAppGrey
                            )
                        )

                }

                "driver_seat" -> {
                    // The label text is still filled in even though the label is hidden. The icon
                    // is swapped for the driver drawable without a visibility call.
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        .invisibleView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).text =
                        if (seatMap.seatNumberName.isNullOrEmpty()) seatMap.seatNo.toString() else seatMap.seatNumberName
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        .setImageResource(R.drawable.ic_driver)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.colorAppGrey
                            )
                        )
                }

                "seat", "searter_seat" -> {
                    // "seat" and "searter_seat" share this branch: the available-seat icon, a grey
                    // label, and no icon tint.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat).showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber).text =
                        if (seatMap.seatNumberName.isNullOrEmpty()) seatMap.seatNo.toString() else seatMap.seatNumberName
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        .setImageResource(R.drawable.ic_available_seat)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.colorAppGrey
                            )
                        )
                }
            }
        }
    }
}
