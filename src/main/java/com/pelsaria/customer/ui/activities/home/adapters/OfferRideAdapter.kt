/*
 * Lists ride offers as cards. Each holder binds the driver details, seats, pickup time and price,
 * and fills a nested list with the offer's route points. A tap on the card or on the join button
 * sends that offer to the onClick callback. The list is read by position on every bind, so edits
 * to it need a notify call.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.OfferRideList
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import kotlinx.android.synthetic.main.home_offer_ride_item_row_layout.view.*

class OfferRideAdapter(var list: ArrayList<OfferRideList>, val onClick: (OfferRideList) -> Unit) :
    RecyclerView.Adapter<OfferRideAdapter.ViewHolder>() {


    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(offerRideList: OfferRideList) {
            view.run {
                GlideApp.with(itemView.context)
                    .load(offerRideList.driverData?.profileImage)
                    .error(R.drawable.ic_user)
                    .into(imageViewDriverProfile)
                textViewDriverName.text =
                    "${offerRideList.driverData?.firstName}${offerRideList.driverData?.lastName}"
                // The rating is unwrapped with !!, so an offer with no driver data or no rating
                // throws here. The same value is also shown as text on the next line.
                ratingBarDriver.setRating(offerRideList.driverData?.rating!!)
                textViewReviewCount.text = "${offerRideList.driverData?.rating}"
                textAvailableSeatValue.text = "${offerRideList.availableSeats}"
                // The pickup time is reparsed from the UTC pattern into a day-month-year, 12-hour
                // display form.
                textStartTime.text = Formatter.format(
                    offerRideList.pickupDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "dd MMM yyyy, hh:mm a",
                    true
                )
                textViewRidePrice.text =
                    itemView.context.getString(
                        R.string.label_wallet_amount,
                        offerRideList.pricePerPassenger.toString()
                    )

                /*Location Data*/
                recyclerViewLocation.run {
                // The layout manager and adapter are replaced on every bind, so a recycled card
                // never shows the previous offer's points. The points adapter runs in its default
                // non-summary mode, which hides its radio buttons.
                layoutManager =
                    LinearLayoutManager(context)
                adapter = OfferRidePointsAdapter(
                    Constant.provideOfferPoints(offerRideList)
                )
            }
                // A card tap fires the join button's click, so both paths end in the single
                // onClick call below.
                itemView.setOnClickListener {
                    buttonJoinRide.performClick()
                }
                buttonJoinRide.setOnClickListener {
                    onClick(offerRideList)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_offer_ride_item_row_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
