/*
 * Shows each Image as a center-cropped picture in an event_row_gallery_image row. Unlike the other
 * image adapters here, it takes no click listener. Its holder does not override onClick, so taps
 * are never reported to a callback.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Image
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder
import com.pelsaria.customer.util.GlideApp

class EventImageAdapter: AdvanceRecycleViewAdapter<EventImageAdapter.EventImageViewHolder, Image>() {

    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.event_row_gallery_image, parent, false)
        return EventImageViewHolder(view)
    }

    override fun onBindDataHolder(holder: EventImageViewHolder, position: Int, item: Image) {
        holder.bind(item)
    }

    /**
     * The holder keeps only the inflated view, and bind looks the image view up again on every
     * call rather than caching it.
     */
    inner class EventImageViewHolder(val itemView: View) : BaseHolder<Image>(itemView.rootView) {

        fun bind(item: Image) {

            // centerCropTransform scales the picture to fill the image view and trims the overflow
            // while keeping its aspect ratio.
            GlideApp.with(itemView.rootView)
                .load(item.fileName)
                .apply(RequestOptions.centerCropTransform())
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewEvent))
        }
    }
}
