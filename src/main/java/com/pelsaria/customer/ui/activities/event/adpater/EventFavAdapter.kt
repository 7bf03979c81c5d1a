/*
 * Lists favourite events, using the same row layout as EventAdapter. Each Event is bound to the
 * name, start date and time, address, favourite button state and cover image. A click on the
 * favourite button only forwards the item and the clicked view to the OnRecycleItemClick from the
 * constructor. Unlike the toggle in EventAdapter, neither the button nor the item's isFavourite
 * value changes here, so any change is left to the listener.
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

class EventFavAdapter(val onRecycleItemClick: OnRecycleItemClick<Event>) :
    AdvanceRecycleViewAdapter<EventFavAdapter.EventFavViewHolder, Event>() {

    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventFavViewHolder {
        return EventFavViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.event_row_popular_event, parent, false)
        )
    }

    override fun onBindDataHolder(holder: EventFavViewHolder, position: Int, item: Event) {
        holder.bind(item)
    }


    inner class EventFavViewHolder(val itemView: View) : BaseHolder<Event>(itemView.rootView) {
        fun bind(item: Event) {
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventName).text = item.eventName
            // The date and time come from the same "startDate startTime" string, read as
            // yyyy-MM-dd HH:mm. The date part ends with a bullet so the 12-hour time can follow
            // it.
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
            // The favourite button's selected state is set inside this apply block, alongside the
            // transforms. It is selected only when isFavourite is "1".
            val requestOptions = RequestOptions().apply {
                itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected =
                    item.isFavourite == "1"
                transforms(
                    CenterCrop(),
                    RoundedCorners(
                        itemView.resources.getDimensionPixelOffset(R.dimen._15dp)
                    )
                )
            }
            // Show the image marked as the upper (cover) image, if any
            GlideApp.with(itemView.context)
                .load(item.images?.find { it.type == "upper_image" }?.fileName)
                .apply(requestOptions)
                .into(itemView.findViewById<AppCompatImageView>(R.id.textViewEvent))
            itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav)
                .setOnClickListener(this)
        }

        override fun onClick(v: View) {
            super.onClick(v)
            // This is called for any click routed to this holder, and the item is taken at the
            // current layout position.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }
    }

}
