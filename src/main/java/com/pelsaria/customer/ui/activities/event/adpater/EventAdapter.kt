/*
 * Shows events as cards in a list and lets the user toggle each event's favourite flag. The
 * adapter inflates one row layout per holder and passes each Event to EventViewHolder.bind, which
 * fills in the name, start date and time, address, favourite state and cover image. A click on the
 * favourite button flips both the button's selected state and the item's isFavourite string. The
 * click is then passed, with the current item, to the OnRecycleItemClick given to the constructor.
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

class EventAdapter(val onRecycleItemClick: OnRecycleItemClick<Event>) :
    AdvanceRecycleViewAdapter<EventAdapter.EventViewHolder, Event>() {

    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.event_row_popular_event, parent, false)
        )
    }

    override fun onBindDataHolder(holder: EventViewHolder, position: Int, item: Event) {
        holder.bind(item)
    }

    inner class EventViewHolder(val itemView: View) : BaseHolder<Event>(itemView.rootView) {
        fun bind(item: Event) {
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventName).text = item.eventName
            // Both strings come from the same "startDate startTime" text, read with the pattern
            // yyyy-MM-dd HH:mm. The date output ends with a bullet separator, so appending the
            // 12-hour time below gives one line.
            val eventDate = Formatter.format(
                "${item.startDate} ${item.startTime}",
                "yyyy-MM-dd HH:mm",
                "EEE, MMM dd \u2022 ",
                true
            )
            val eventTime = Formatter.format(
                "${item.startDate} ${item.startTime}",
                "yyyy-MM-dd HH:mm",
                "hh:mm a",
                true
            )
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventDate).text =
                eventDate + eventTime
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventLocation).text =
                item.address
            // isFavourite is a string flag: only "1" shows the button as selected, and any other
            // value, null included, shows it unselected.
            itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected = item.isFavourite == "1"
            // The image is center-cropped first and then rounded, using the _15dp dimension
            // converted to pixels as the corner radius.
            val requestOptions = RequestOptions().transforms(
                CenterCrop(),
                RoundedCorners(
                    itemView.resources.getDimensionPixelOffset(R.dimen._15dp)
                )
            )
            // Show the image marked as the upper (cover) image, if any
            GlideApp.with(itemView.context)
                .load(item.images?.find { it?.type == "upper_image" }?.fileName)
                .apply(requestOptions)
                .into(itemView.findViewById<AppCompatImageView>(R.id.textViewEvent))
            itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).setOnClickListener(this)
        }


        override fun onClick(v: View) {
            super.onClick(v)
            when (v.id) {
                R.id.imageButtonEventFav -> {
                    // Toggle the favourite state locally before notifying the listener
                    itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected =
                        itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected.not()
                    // The item is updated before the listener runs, so the callback gets the event
                    // with its new isFavourite value, "1" or "0", matching the button.
                    getItem(layoutPosition).isFavourite =
                        if (itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected) "1" else "0"
                }
            }
            // This runs for every click routed to this holder, not only the favourite button, and
            // passes the item at the holder's current layout position.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }
    }
}
