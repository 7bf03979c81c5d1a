/*
 * Fills one row per RateReview with a star rating, the reviewer's name, the review text, the
 * numeric rate, an avatar and a relative post time. Every field is reset on each bind, because
 * view holders are recycled and stale values would otherwise remain. A top spacer view is shown
 * only for the row at layout position 0.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.RateReview
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.RoundImageView
import com.pelsaria.customer.util.customratingbar.ScaleRatingBar

import java.util.Locale

class ReviewsListAdapter(
    var list: ArrayList<RateReview>
) : RecyclerView.Adapter<ReviewsListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_rate_and_review, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(item: RateReview) {
            // The non-null assertion makes a present rate a precondition: a review with a null
            // rate throws here and stops the bind.
            itemView.findViewById<ScaleRatingBar>(R.id.ratingBar).setRating(item.rate!!)
            itemView.findViewById<AppCompatTextView>(R.id.textViewReviewerName).text =
                "${item.userData?.firstName} ${item.userData?.lastName}"

            // The empty-string branch is needed so a recycled row does not keep the previous
            // review's text when this review has none.
            if (!item.review.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.textViewReviewDetails).text = item.review
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.textViewReviewDetails).text = ""
            }
            itemView.findViewById<AppCompatTextView>(R.id.textViewReviewCount).text = item.rate.toString()
            // Glide loads the profile image asynchronously into the round image view and uses the
            // ic_user drawable when the load fails.
            GlideApp.with(itemView.context)
                .load(item.userData?.profileImage)
                .error(R.drawable.ic_user)
                .into(itemView.findViewById<RoundImageView>(R.id.imageViewPerson))

            // The pattern parses an ISO-style UTC timestamp with milliseconds, quoting the literal
            // T and Z.
            itemView.findViewById<AppCompatTextView>(R.id.textViewReviewTime).text =
                Formatter.getPrettyTime(
                    itemView.context,
                    Locale.getDefault(),
                    item.insertdate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    true
                )
            // Both branches matter for recycling: a holder that once showed the first row must
            // hide the spacer again with GONE when it is rebound at any other position.
            if (this.layoutPosition == 0) {
                val paramsOfView = itemView.findViewById<View>(R.id.viewTopMarginForFirst)
                paramsOfView.showView()
            } else {
                itemView.findViewById<View>(R.id.viewTopMarginForFirst).visibility = View.GONE
            }
        }
    }
}
