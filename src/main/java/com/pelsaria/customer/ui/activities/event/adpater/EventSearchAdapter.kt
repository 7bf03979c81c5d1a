/*
 * Lists Event search results and forwards taps to the given OnRecycleItemClick. Each row shows the
 * name, start date and time, address, a favourite toggle and a rounded cover image. bind fills the
 * row and registers the holder as the favourite button's click listener. onClick flips the
 * favourite state both on the button and in the Event itself, then passes the Event and the tapped
 * View on, so the callback already sees the new isFavourite value.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp

class EventSearchAdapter(val onRecycleItemClick: OnRecycleItemClick<Event>) :
    AdvanceRecycleViewAdapter<EventSearchAdapter.EventSearchViewHolder, Event>() {

    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventSearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.event_row_event_search, parent, false)
        return EventSearchViewHolder(view)
    }

    override fun onBindDataHolder(holder: EventSearchViewHolder, position: Int, item: Event) {
        holder.bind(item)
    }

    inner class EventSearchViewHolder(val itemView: View) : BaseHolder<Event>(itemView) {

        fun bind(item: Event) {

            itemView.findViewById<AppCompatTextView>(R.id.textViewEventName).text = item.eventName

            // Both calls take the same joined startDate and startTime string with the yyyy-MM-dd
            // HH:mm pattern and differ only in the output pattern. The first gives weekday, month
            // and day ending in a bullet separator, the second a 12-hour time with AM or PM. The
            // two are concatenated onto the date line.
            val date1 =
                Formatter.format("${item.startDate} ${item.startTime}",
                    "yyyy-MM-dd HH:mm",
                    "EEE, MMM dd \u2022 ", true)

            val time =
                Formatter.format("${item.startDate} ${item.startTime}",
                    "yyyy-MM-dd HH:mm",
                    "hh:mm a", true)

            itemView.findViewById<AppCompatTextView>(R.id.textViewEventDate).text = "$date1$time"
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventLocation).text = item.address
            // isFavourite is a string flag: only "1" marks the button selected, and any other
            // value, null included, leaves it unselected.
            itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected =
                item.isFavourite == "1"

            // CenterCrop runs before RoundedCorners so the corners are rounded on the cropped
            // bitmap and not cut off by it.
            val requestOptions = RequestOptions()
                .transforms(CenterCrop(),
                    RoundedCorners(itemView.resources.getDimensionPixelOffset(R.dimen._15dp)))

            GlideApp.with(itemView.context)
                .load(item.images?.find { it?.type == "upper_image" }?.fileName)
                .apply(requestOptions)
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewEvent))

            // Registered again on every bind; setOnClickListener replaces the previous listener,
            // so repeated binds of the same holder do not stack listeners.
            itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            super.onClick(v)
            when(v.id) {
                R.id.imageButtonEventFav -> {
                    val favButton = itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav)
                    // The toggle is written back into the Event, so a later rebind of this row
                    // shows the same state instead of the old flag. For example, "0" becomes
                    // selected and then "1".
                    favButton.isSelected = !favButton.isSelected
                    getItem(layoutPosition).isFavourite =
                        if (favButton.isSelected) "1" else "0"
                }
            }
            // Reached for every click, the favourite button included, and only after any toggle
            // above, so the listener gets the updated Event.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }
    }
}
