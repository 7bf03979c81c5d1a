/*
 * Lists the QR codes of a bus booking, and each row shows a passenger name, a CID or passport
 * number and a QR image. Rows come from the list passed in at construction, and add() can append
 * more later. Images load through Glide from each entry's qrCode value.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.BusBookingDetails
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.util.GlideApp

class BusBookingQRListAdapter(
    var busList: MutableList<BusBookingDetails.QRCode>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) :
    RecyclerView.Adapter<BusBookingQRListAdapter.BusBookQRHolder>() {

    fun add(item: List<BusBookingDetails.QRCode>) {
        // add() appends to the same list the adapter reads and refreshes every row. It doesn't
        // remove anything, so adding the same entries twice shows them twice.
        busList.addAll(item)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusBookQRHolder {
        return BusBookQRHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_row_bus_booking_qr,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return busList.size
    }

    override fun onBindViewHolder(holder: BusBookQRHolder, position: Int) {
        // Rows are kept out of recycling, so each bound row keeps its own view and image request.
        holder.setIsRecyclable(false)
        holder.bind(busList[position])
    }

    inner class BusBookQRHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(t: BusBookingDetails.QRCode) {
            itemView.findViewById<AppCompatTextView>(R.id.textViewName)?.text = t.name

            // The CID or passport number is shown in the view with the textViewSelectedSeat id.
            itemView.findViewById<AppCompatTextView>(R.id.textViewSelectedSeat)?.text =
                t.cidPassportNumber
            // Glide.with(itemView) ties the request to the lifecycle of the screen that holds the
            // row. The image is loaded asynchronously into imageViewQr.
            GlideApp.with(itemView)
                .load(t.qrCode)
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewQr))
        }
    }
}
