/*
 * Feeds a RecyclerView with one row per BusInfo, inflating home_fragment_bus_list_row and filling
 * it through the inner BusViewHolder. The adapter keeps the list it was given and a pair of
 * station names that every row shares. setStationName must run before rows bind, because each row
 * reads fromStation and toStation at bind time and setting them triggers no refresh. addAll swaps
 * the list contents and redraws everything, and a tap on a row's seat view reports that row's
 * position through OnRecyclerViewItemSelect.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.BusInfo
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.util.Formatter

class BusListAdapter(
    var busList: ArrayList<BusInfo>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) : RecyclerView.Adapter<BusListAdapter.BusViewHolder>() {

    /**
     * Station names are shared by every row rather than stored per bus, and they stay empty until
     * setStationName is called.
     */
    var fromStation: String? = ""
    var toStation: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_fragment_bus_list_row, parent, false)
        return BusViewHolder(view)
    }

    override fun getItemCount(): Int {
        return busList.size
    }

    override fun onBindViewHolder(holder: BusViewHolder, position: Int) {
        // The listener is attached again on each bind; it captures this bind's position and passes
        // it along with the tapped view.
        holder.itemView.findViewById<AppCompatTextView>(R.id.textViewViewSeat)
            .setOnClickListener { view ->
                onRecyclerViewItemSelect.onItemSelect(
                    view,
                    position
                )
            }

        holder.setBusInfo(busList[position])
    }

    fun setStationName(from: String, to: String) {
        this.fromStation = from
        this.toStation = to
    }

    inner class BusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setBusInfo(busInfo: BusInfo) {
            itemView.findViewById<AppCompatTextView>(R.id.textViewTravelsName).text = busInfo.name
            itemView.findViewById<AppCompatTextView>(R.id.textViewBusType).text = busInfo.type
            itemView.findViewById<AppCompatTextView>(R.id.textViewRate).text =
                busInfo.rating.toString()
            // Fare is shown with one decimal in the device locale, wrapped in the cureent_symbol
            // string: 12.345 becomes 12.3, and a null baseFare formats as null.
            itemView.findViewById<AppCompatTextView>(R.id.textViewTotalCost).text =
                itemView.context.getString(
                    R.string.cureent_symbol,
                    String.format("%.1f", busInfo.baseFare?.toFloat())
                )
            itemView.findViewById<AppCompatTextView>(R.id.textViewTime).text = Formatter.format(
                busInfo.startTime,
                "HH:mm:ss",
                "hh:mm aa",
                false
            )
            // Duration shows two decimals, so 2.5 becomes 2.50.
            itemView.findViewById<AppCompatTextView>(R.id.textViewHours).text = String.format(
                "%.2f",
                busInfo.duration?.toFloat()
            )
            itemView.findViewById<AppCompatTextView>(R.id.textViewAvailableSeat).text =
                busInfo.availableSeat.toString()
            itemView.findViewById<AppCompatTextView>(R.id.textViewTotalSeat).text =
                busInfo.totalSeat.toString()
            itemView.findViewById<AppCompatTextView>(R.id.textViewStartStationName).text = fromStation
            itemView.findViewById<AppCompatTextView>(R.id.textViewEndStationName).text = toStation
            // Both points must be present for either to appear, so one missing point hides both.
            // showView is called again because a recycled row may have hidden these views.
            if (busInfo.pickupPoint != null && busInfo.dropOffPoint != null) {
                itemView.findViewById<AppCompatTextView>(R.id.textViewPickUpPoint).showView()
                itemView.findViewById<AppCompatTextView>(R.id.textViewDropOffPoint).showView()
                itemView.findViewById<AppCompatTextView>(R.id.textViewPickUpPoint).text =
                    busInfo.pickupPoint?.name
                itemView.findViewById<AppCompatTextView>(R.id.textViewDropOffPoint).text =
                    busInfo.dropOffPoint?.name
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.textViewPickUpPoint).hideView()
                itemView.findViewById<AppCompatTextView>(R.id.textViewDropOffPoint).hideView()
            }
            // Start time goes through the same HH:mm:ss to hh:mm aa conversion as textViewTime.
            itemView.findViewById<AppCompatTextView>(R.id.textViewStartTime).text = Formatter.format(
                busInfo.startTime,
                "HH:mm:ss",
                "hh:mm aa",
                false
            )
            itemView.findViewById<AppCompatTextView>(R.id.textViewEndTime).text = Formatter.format(
                busInfo.endTime,
                "HH:mm:ss",
                "hh:mm aa",
                false
            )
        }

    }


    /**
     * Replaces the list's contents rather than the reference, so the adapter keeps the list object
     * it was built with. Passing that same object empties it, since clear runs first.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addAll(busList: ArrayList<BusInfo>) {
        this.busList.clear()
        this.busList.addAll(busList)
        notifyDataSetChanged()
    }
}
