/*
 * Shows each Image as a gallery thumbnail, center-cropped with rounded corners, and forwards row
 * taps to the given OnRecycleItemClick. Rows are inflated from event_row_gallery in
 * createDataHolder and filled by bind through onBindDataHolder. A click resolves its Image from
 * the holder's layoutPosition.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Image
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.util.GlideApp

class EventGalleryAdapter(val onRecycleItemClick: OnRecycleItemClick<Image>) :
    AdvanceRecycleViewAdapter<EventGalleryAdapter.EventGalleryViewHolder, Image>() {
    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventGalleryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.event_row_gallery, parent, false)
        return EventGalleryViewHolder(view)
    }

    override fun onBindDataHolder(holder: EventGalleryViewHolder, position: Int, item: Image) {
        holder.bind(item)
    }

    inner class EventGalleryViewHolder(val itemView: View) : BaseHolder<Image>(itemView.rootView) {

        fun bind(item: Image) {

            // Order matters here. CenterCrop first fills the target bounds, then RoundedCorners
            // rounds the cropped result; reversed, the crop would cut the rounded corners away.
            // The radius is the _15dp dimension converted to whole pixels.
            val requestOptions = RequestOptions()
                .transforms(CenterCrop(),
                    RoundedCorners(itemView.resources.getDimensionPixelOffset(R.dimen._15dp)))

            // Unlike the full image adapter, this Glide request is scoped to the row's context
            // rather than its root view; fileName is used as the Glide model as is.
            GlideApp.with(itemView.context)
                .load(item.fileName)
                .apply(requestOptions)
                .into(itemView.findViewById<AppCompatImageView>(R.id.textViewEvent))
        }

        override fun onClick(v: View) {
            super.onClick(v)
            // Reports the Image at the holder's current layoutPosition together with the tapped
            // View, after the base holder's own handling.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }

    }

}
