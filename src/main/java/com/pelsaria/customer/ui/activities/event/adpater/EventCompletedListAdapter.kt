/*
 * Lists finished booked events. Each row shows the name, start date and time, address and cover
 * image, a green "completed" status label, and either the user's rating or a button to leave a
 * review. The adapter inflates the completed-order row and forwards each BookedEvent to
 * EventCompletedViewHolder.bind. The review and e-ticket buttons both report to onClick, which
 * passes the row's item and the clicked view to the OnRecycleItemClick from the constructor. The
 * listener tells the two actions apart by that view.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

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
import android.widget.RatingBar

class EventCompletedListAdapter(val onRecycleItemClick: OnRecycleItemClick<BookedEvent>) :
    AdvanceRecycleViewAdapter<EventCompletedListAdapter.EventCompletedViewHolder, BookedEvent>() {
    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventCompletedViewHolder {
        return EventCompletedViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.event_row_completed_order, parent, false)
        )
    }

    override fun onBindDataHolder(holder: EventCompletedViewHolder, position: Int, item: BookedEvent) {
        holder.bind(item)
    }

    inner class EventCompletedViewHolder(val itemView: View) : BaseHolder<BookedEvent>(itemView) {
        fun bind(item: BookedEvent) {
            itemView.findViewById<AppCompatTextView>(R.id.textViewEventName).text = item.eventName
            // This uses the same date and time split as the other event rows: the date output ends
            // with a bullet, and the 12-hour time is appended after it.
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
            // Center crop runs before the rounded corners, so the corners are cut from the cropped
            // image. The radius is the _15dp dimension in pixels.
            val requestOptions = RequestOptions().transforms(
                CenterCrop(),
                RoundedCorners(
                    itemView.resources.getDimensionPixelOffset(R.dimen._15dp)
                )
            )
            // Show the image marked as the upper (cover) image, if any
            GlideApp.with(itemView.context)
                .load(item.images?.find { it.type == "upper_image" }?.fileName)
                .apply(requestOptions)
                .into(itemView.findViewById<AppCompatImageView>(R.id.imageViewEvent))
            (itemView.findViewById<AppCompatTextView>(R.id.textViewStatus).background as GradientDrawable).apply {
                // mutate() gives this view its own drawable state. Without it, changing the stroke
                // could also change other views that share the same background drawable.
                mutate()
                // The stroke width is 1dp converted to pixels and then truncated by toInt(), so on
                // a screen with density 2.75 it becomes 2 pixels.
                setStroke(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        itemView.resources.displayMetrics
                    ).toInt(),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorAppGreen
                        )
                    )
                )
            }

            // A null rating counts as 0. Any rating above 0 hides the review button and shows the
            // bar with that value; otherwise the button is shown and the bar is hidden. INVISIBLE
            // rather than GONE keeps the space of both views, so the row layout does not shift.
            if ((item.ratings ?: 0.0f) > 0) {
                itemView.findViewById<MaterialButton>(R.id.buttonLeaveAReview).visibility =
                    View.INVISIBLE
                itemView.findViewById<RatingBar>(R.id.ratingBar).visibility = View.VISIBLE
                itemView.findViewById<RatingBar>(R.id.ratingBar).rating = item.ratings ?: 0.0f
            } else {
                itemView.findViewById<MaterialButton>(R.id.buttonLeaveAReview).visibility =
                    View.VISIBLE
                itemView.findViewById<RatingBar>(R.id.ratingBar).visibility = View.INVISIBLE
            }
            // The status text and color are the same for every row; no field of the item is read
            // for them.
            itemView.findViewById<AppCompatTextView>(R.id.textViewStatus).text =
                itemView.findViewById<AppCompatTextView>(R.id.textViewStatus).context.getString(R.string.label_completed)
            itemView.findViewById<AppCompatTextView>(R.id.textViewStatus).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorAppGreen
                )
            )
            itemView.findViewById<MaterialButton>(R.id.buttonLeaveAReview).setOnClickListener(this)
            itemView.findViewById<MaterialButton>(R.id.buttonViewETicket).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            super.onClick(v)
            onRecycleItemClick.onClick(getItem(layoutPosition), v)
        }

    }

}
