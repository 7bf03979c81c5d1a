/*
 * Lists the users attached to an event, each row showing a circular profile picture and the full
 * name. The adapter inflates event_row_going_user and binds each Result through its holder. Any
 * click the holder receives passes the item at its current layout position, together with the
 * clicked view, to the callback given at construction.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Result
import com.pelsaria.customer.ui.advancerecyclerview.AdvanceRecycleViewAdapter
import com.pelsaria.customer.ui.advancerecyclerview.BaseHolder
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.util.GlideApp

class EventUserAdapter(val onRecycleItemClick: OnRecycleItemClick<Result>) :
    AdvanceRecycleViewAdapter<EventUserAdapter.EventUserViewHolder, Result>() {
    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventUserViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EventUserViewHolder(inflater.inflate(R.layout.event_row_going_user, parent, false))
    }

    override fun onBindDataHolder(holder: EventUserViewHolder, position: Int, item: Result) {
        holder.bind(item)
    }

    inner class EventUserViewHolder(val itemView: View) : BaseHolder<Result>(itemView) {
        fun bind(item: Result) {
            // Glide is scoped to the row view here, and circleCrop trims the picture to a circle.
            GlideApp.with(itemView)
                .load(item.profileImage)
                .circleCrop()
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewProfile))
            // The first and last name are joined with a single space.
            itemView.findViewById<AppCompatTextView>(R.id.textViewUserName).text =
                "${item.firstName} ${item.lastName}"

        }

        override fun onClick(v: View) {
            super.onClick(v)
            // Unlike the other adapters, bind registers no click listener, so this runs only for
            // clicks wired outside bind.
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }

    }
}
