/*
 * Renders the upper-deck seat grid of a bus booking screen, one cell per UpperSeatMap entry. Each
 * entry's seatType string picks the icon, tint, label colour and visibility of the cell. Clicks go
 * back through OnRecyclerViewItemSelect.onUpperItemSelect with the cell's position, except on
 * booked seats. The adapter keeps no selection state of its own, so a cell changes only when its
 * entry is rebound with another seatType.
 */
package com.pelsaria.customer.ui.activities.home.adapters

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
import com.pelsaria.customer.data.pojo.UpperSeatMap
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect

/**
 * busList is read at bind time and not copied, so a change to an entry shows only after that
 * position is rebound.
 */
class BusBookUpperSeatAdapter(
    var busList: ArrayList<UpperSeatMap>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) :
    RecyclerView.Adapter<BusBookUpperSeatAdapter.BusBookSeatHolder>() {

    /**
     * The row is inflated against parent only for its layout params; attachToRoot is false because
     * RecyclerView attaches the view itself.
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

    override fun getItemCount(): Int {
        return busList.size
    }

    override fun onBindViewHolder(holder: BusBookSeatHolder, position: Int) {
        // Holders are kept out of the recycle pool because most branches below set only some
        // properties. For example, no branch clears the tint set for a booked or selected seat, so
        // a reused view could carry it into another seat type.
        holder.setIsRecyclable(false)
        holder.displaySeat(busList[position])
    }

    inner class BusBookSeatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun displaySeat(seatMap: UpperSeatMap) {
            // The listener is replaced on every bind and captures this entry's seatMap.
            // layoutPosition is read at click time, so the listener reports the cell's current
            // position in the list.
            itemView.setOnClickListener { v ->
                // Booked seats can't be selected
                if (seatMap.seatType != "booked") {
                    onRecyclerViewItemSelect.onUpperItemSelect(v, layoutPosition)
                }
            }
            // Only the listed seatType strings change the cell. Any other value, null included,
            // leaves the views as inflated and sets no label, though the cell still reports
            // clicks.
            when (seatMap.seatType) {

                "space_seat" -> {
                    // A space_seat hides both the icon and the label, but it still reports clicks
                    // because only "booked" is filtered out above.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.invisibleView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.invisibleView()
                }

                "seat", "searter_seat" -> {
                    // Plain seats and "searter_seat" share one look: the available-seat icon with
                    // a grey label.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.showView()
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.setImageResource(R.drawable.ic_available_seat)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)?.apply {
                        // The label falls back to seatNo when seatNumberName is null or empty. For
                        // example, seatNumberName "" with seatNo 12 gives "12", and seatNumberName
                        // "U3" gives "U3".
                        text =
                            (if (seatMap.seatNumberName.orEmpty().isEmpty()) seatMap.seatNo else seatMap.seatNumberName).toString()
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppGrey))
                    }
                }

                "sleeper_seat" -> {
                    // Sleeper seats use the unselected sleeper icon without a tint and a grey
                    // label.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.text =
                        (if (seatMap.seatNumberName.orEmpty().isEmpty()) seatMap.seatNo else seatMap.seatNumberName).toString()
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.setImageResource(R.drawable.sleeper_unselected)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)?.apply {
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppGrey))
                    }
                }

                "selected_seat" -> {
                    // A selected seat reuses the sleeper icon and marks the choice with green on
                    // both the icon tint and the label text.
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.showView()
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.setImageResource(R.drawable.sleeper_unselected)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.text =
                        (if (seatMap.seatNumberName.orEmpty().isEmpty()) seatMap.seatNo else seatMap.seatNumberName).toString()
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat).apply {
                        imageTintList = ContextCompat.getColorStateList(
                            itemView.context,
                            R.color.colorAppGreen
                        )
                    }
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)?.apply {
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppGreen))
                    }

                }

                "driver_seat" -> {
                    // The driver cell sets its label text but keeps the label hidden, so only the
                    // driver icon is seen.
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.invisibleView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.text =
                        (if (seatMap.seatNumberName.orEmpty().isEmpty()) seatMap.seatNo else seatMap.seatNumberName).toString()

                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.setImageResource(R.drawable.ic_driver)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)?.apply {
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppGrey))
                    }
                }
                "booked" -> {
                    // Booked seats show the sleeper icon and label in red. These are also the
                    // cells whose clicks the listener above ignores.
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.showView()
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)
                        ?.text =
                        (if (seatMap.seatNumberName.orEmpty().isEmpty()) seatMap.seatNo else seatMap.seatNumberName).toString()

                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.setImageResource(R.drawable.sleeper_unselected)
                    itemView.findViewById<AppCompatImageView>(R.id.imageViewSeat)
                        ?.setImageTintList(
                            ContextCompat.getColorStateList(
                                itemView.context,
                                R.color.colorAppRed
                            )
                        )
                    itemView.findViewById<AppCompatTextView>(R.id.textViewSearNumber)?.apply {
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppRed))
                    }

                }


            }

        }

    }

}
