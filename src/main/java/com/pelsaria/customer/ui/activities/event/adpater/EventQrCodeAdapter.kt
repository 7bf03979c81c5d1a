/*
 * Lists QrCode items and forwards row taps to the given OnRecycleItemClick, passing the QrCode and
 * the tapped View. Each row shows a QR image, which Glide loads from the item's qrCode with a
 * center crop, and a seat label built from seatNo. Rows come from event_row_qr in createDataHolder
 * and are filled through onBindDataHolder and bind.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.QrCode
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.util.GlideApp

class EventQrCodeAdapter(val onRecycleItemClick: OnRecycleItemClick<QrCode>) :
    AdvanceRecycleViewAdapter<EventQrCodeAdapter.EventQrCodeViewHolder, QrCode>() {
    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventQrCodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.event_row_qr, parent, false)
        return EventQrCodeViewHolder(view)
    }

    override fun onBindDataHolder(holder: EventQrCodeViewHolder, position: Int, item: QrCode) {
        holder.bind(item)
    }

    inner class EventQrCodeViewHolder(val itemView: View) : BaseHolder<QrCode>(itemView.rootView) {

        fun bind(item: QrCode) {
            // qrCode serves as the Glide model in the same way fileName does for images.
            GlideApp.with(itemView.rootView)
                .load(item.qrCode)
                .apply(RequestOptions.centerCropTransform())
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewQR))

            // The label comes from the label_seat_number_qr format string, after the EVENT_ prefix
            // has been stripped from seatNo, so EVENT_12 is shown as 12. A null seatNo skips
            // replace and passes null as the format argument.
            itemView.findViewById<AppCompatTextView>(R.id.textViewSeatNumber).text =
                itemView.resources.getString(R.string.label_seat_number_qr,
                    item.seatNo?.replace("EVENT_", ""))
        }

        override fun onClick(v: View) {
            super.onClick(v)
            // The QrCode is looked up from layoutPosition when the click happens, so it matches
            // the row as it is currently shown.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }
    }
}
