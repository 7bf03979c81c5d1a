/*
 * Shows a user's upcoming booked events as list rows, filling each row from a BookedEvent and
 * sending clicks back to the caller. The adapter inflates event_row_upcoming_order for each holder
 * and passes binding to the holder. The holder writes the name, start date and time, address and a
 * rounded cover image. It registers itself as click listener on both the e-ticket button and the
 * download icon, and both clicks reach the same callback with the clicked view, so the caller
 * tells them apart by view id.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.BookedEvent
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import com.google.android.material.button.MaterialButton

class EventUpcomingListAdapter(val onRecycleItemClick: OnRecycleItemClick<BookedEvent>) :
    AdvanceRecycleViewAdapter<EventUpcomingListAdapter.EventListViewHolder, BookedEvent>() {
    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EventListViewHolder(inflater.inflate(R.layout.event_row_upcoming_order, parent, false))
    }

    override fun onBindDataHolder(holder: EventListViewHolder, position: Int, item: BookedEvent) {
        holder.bind(item)
    }

    inner class EventListViewHolder(val itemView: View) : BaseHolder<BookedEvent>(itemView) {
        fun bind(item: BookedEvent) {
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventName).text = item.eventName
            // startDate and startTime are joined with one space to match the "yyyy-MM-dd HH:mm"
            // input pattern. The date output pattern ends with a literal " • ", so date + time
            // below reads as the day, a bullet, then the clock time.
            val date = Formatter.format(
                item.startDate + " " + item.startTime,
                "yyyy-MM-dd HH:mm",
                "EEE, MMM dd • ",
                true
            )
            val time = Formatter.format(
                item.startDate + " " + item.startTime,
                "yyyy-MM-dd HH:mm",
                "hh:mm a",
                true
            )
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventDate).text = date + time
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventLocation).text =
                item.address
            // The crop runs before the rounding, so the corners are cut from the already cropped
            // bitmap and the crop cannot remove them.
            val requestOptions = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners(this@EventListViewHolder.itemView.resources.getDimensionPixelOffset(R.dimen._15dp))
                )
            GlideApp.with(this@EventListViewHolder.itemView.context)
                .load(item.eventImages?.find { it.type == "upper_image" }?.fileName)
                .apply(requestOptions)
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewEvent))
            itemView.findViewById<MaterialButton>(R.id.buttonViewETicket).setOnClickListener(this)
            itemView.findViewById<AppCompatImageView>(R.id.imageViewDownload).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            super.onClick(v)
            // The item is looked up by the holder's layout position when the click happens, not
            // kept from bind.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }

    }
}
