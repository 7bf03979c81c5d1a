/*
 * Shows featured events as rows with the name, start date and time, address, a rounded cover image
 * and a favourite toggle. The adapter inflates event_row_featured and lets the holder bind each
 * Event, and the holder is the click listener for the favourite button. A favourite click flips
 * the button's selected state and writes it back to the item's isFavourite as "1" or "0". Only
 * then does it report the item and view to the callback, so the item and the button agree before
 * the caller acts.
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

class FeaturedEventAdapter(val onRecycleItemClick: OnRecycleItemClick<Event>) :
    AdvanceRecycleViewAdapter<FeaturedEventAdapter.FeaturedEventViewHolder, Event>() {
    override fun createDataHolder(parent: ViewGroup, viewType: Int): FeaturedEventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FeaturedEventViewHolder(
            inflater.inflate(
                R.layout.event_row_featured, parent,
                false
            )
        )
    }

    override fun onBindDataHolder(holder: FeaturedEventViewHolder, position: Int, item: Event) {
        holder.bind(item)
    }

    inner class FeaturedEventViewHolder(val itemView: View) :
        BaseHolder<Event>(itemView.rootView) {
            fun bind(item: Event) {
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventName).text = item.eventName
            // The joined date and time are formatted twice and concatenated. The first pattern
            // supplies the trailing " • " separator between the day and the clock time.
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
            // Only the exact string "1" shows as selected. "0", null or any other value shows as
            // unselected.
            itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected =
                item.isFavourite == "1"
            // The corner radius comes from _20dp here. The crop comes before the rounding so the
            // rounded corners survive.
            val requestOptions = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners(this@FeaturedEventViewHolder.itemView.resources.getDimensionPixelOffset(R.dimen._20dp))
                )
            // The first "upper_image" entry is the cover image. With no match or a null images
            // list, load receives null.
            GlideApp.with(this@FeaturedEventViewHolder.itemView.context)
                .load(item.images?.find { it.type == "upper_image" }?.fileName)
                .apply(requestOptions)
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewEvent))
            itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav)
                .setOnClickListener(this)
        }

        override fun onClick(v: View) {
            super.onClick(v)
            when (v.id) {
                R.id.imageButtonEventFav -> {
                    // The flag is toggled first and then stored. An item at "0" becomes selected
                    // and gets "1", and a second click returns both the button and the item to
                    // unselected and "0".
                    itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected =
                        !itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected
                    getItem(layoutPosition).isFavourite = if (itemView.findViewById<AppCompatImageButton>(R.id.imageButtonEventFav).isSelected) "1" else "0"
                }
            }
            // The callback runs after the when block, so for a favourite click the caller already
            // sees the updated isFavourite value.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }
    }

}
