/*
 * Shows the pickup, stop and drop-off points of a ride, one row per point, with the icon and title
 * chosen from each point's type. In summary mode each row also shows a radio button backed by the
 * point's isSelect flag. The first row is disabled, and tapping any later row toggles its choice
 * and clears the others. The whole list is then rebound so every button matches the flags.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.OfferRidePoints
import kotlinx.android.synthetic.main.home_location_offer_ride_item_row.view.*

class OfferRidePointsAdapter(
    val list: ArrayList<OfferRidePoints>,
    val isSummary: Boolean = false
) : RecyclerView.Adapter<OfferRidePointsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_location_offer_ride_item_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(offerRidePoints: OfferRidePoints) {
            view.run {
                // Outside summary mode the button is hidden and the row gets no click listener in
                // this branch.
                if (isSummary) {
                    checkBox.showView()
                    checkBox.isChecked = offerRidePoints.isSelect

                    // The row at position 0 keeps whatever isSelect says, because its button is
                    // disabled and the tap logic below skips it.
                    if (layoutPosition == 0) {
                        findViewById<AppCompatRadioButton>(R.id.checkBox).isEnabled = false
                    } else {
                        findViewById<AppCompatRadioButton>(R.id.checkBox).isEnabled = true
                    }

                    // The listener captures the point from this bind. Each bind sets a new
                    // listener, so a recycled row always acts on its current point.
                    itemView.setOnClickListener {
                        if (layoutPosition != 0) {
                            if (offerRidePoints.isSelect) {
                                offerRidePoints.isSelect = false
                                findViewById<AppCompatRadioButton>(R.id.checkBox).isChecked =
                                    false
                            } else {
                                // Only one point past the first can be selected at a time
                                list.forEachIndexed { index, offerRidePoints ->
                                    if (index != 0) {
                                        offerRidePoints.run { this.isSelect = false }
                                    }
                                }
                                // The loop above also cleared this point, so its flag is set
                                // afterwards. For example, with points 0, 1 and 2 and point 1
                                // selected, tapping point 2 leaves 1 false and 2 true, while point
                                // 0 keeps its flag.
                                offerRidePoints.isSelect = true
                                findViewById<AppCompatRadioButton>(R.id.checkBox).isChecked = true
                            }
                        }
                        // This runs after every tap, including one at position 0, and rebinds all
                        // rows so the buttons of points cleared by the loop refresh too.
                        notifyDataSetChanged()
                    }

                } else {
                    checkBox.hideView()
                }
                // pointType 1 is a pickup and 2 is a stop; any other value is drawn as the
                // drop-off.
                when (offerRidePoints.pointType) {
                    1 -> {
                        imageViewSquare.setImageResource(R.drawable.drawable_bg_pickup)
                        textViewLocationTitle.text = context.getString(R.string.label_pickup)
                        textViewLocationName.text = offerRidePoints.pointAddress
                    }
                    2 -> {
                        imageViewSquare.setImageResource(R.drawable.drawable_bg_stop)
                        textViewLocationTitle.text = context.getString(R.string.label_stops)
                        textViewLocationName.text = offerRidePoints.pointAddress
                    }
                    else -> {
                        imageViewSquare.setImageResource(R.drawable.ic_drop_off)
                        textViewLocationTitle.text = context.getString(R.string.label_dropoff)
                        textViewLocationName.text = offerRidePoints.pointAddress
                    }
                }
            }
        }
    }
}
