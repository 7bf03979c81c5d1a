/*
 * Shows each Image of a list as a full-size zoomable PhotoView page and reports taps to the
 * OnRecycleItemClick passed in. The base adapter asks createDataHolder for a holder per row. It
 * then calls onBindDataHolder with that row's Image, which hands it to the holder's bind to start
 * a Glide load. onClick maps the tapped holder back to its Image.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Image
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.util.GlideApp
import com.github.chrisbanes.photoview.PhotoView

/**
 * Receives each click the holders forward, together with the View that was tapped.
 */
class EventFullImageAdapter(val onRecycleItemClick: OnRecycleItemClick<Image>) :
    AdvanceRecycleViewAdapter<EventFullImageAdapter.EventFullImageViewHolder, Image>() {
    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventFullImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.event_row_full_image, parent, false)
        return EventFullImageViewHolder(view)
    }

    override fun onBindDataHolder(holder: EventFullImageViewHolder, position: Int, item: Image) {
        holder.bind(item)
    }

    inner class EventFullImageViewHolder(val itemView: View) : BaseHolder<Image>(itemView.rootView) {

        fun bind(item: Image) {
            // Loading into the same PhotoView again replaces the earlier Glide request, so a
            // recycled holder does not keep showing the previous row's picture.
            GlideApp.with(itemView.rootView)
                .load(item.fileName)
                .apply(RequestOptions.centerCropTransform())
                .into(itemView.findViewById<PhotoView>(R.id.imageViewPost))
        }

        override fun onClick(v: View) {
            super.onClick(v)
            // layoutPosition is read at click time, so the Image matches the row as it is laid out
            // now rather than as it was when bound.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }
    }
}
