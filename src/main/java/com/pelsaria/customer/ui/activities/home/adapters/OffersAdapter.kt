/*
 * Shows banner offers, using a compact row layout when fromHome is set and a full-width one
 * otherwise. Each banner image is sized from the banner's stored width and height before Glide
 * loads it. A tap on a row is reported to the OnRecyclerViewItemSelect listener with the tapped
 * view and its position.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Banner
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.util.GlideApp
import kotlinx.android.synthetic.main.home_offers_row.view.*

class OffersAdapter(
    var fromHome: Boolean, var offersList: ArrayList<Banner>,
    var onRecyclerViewItemSelect: OnRecyclerViewItemSelect
) :
    RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (fromHome) R.layout.home_offers_row else { R.layout.home_offers_full_width_row },
                    parent, false
                )
        )
    }

    override fun getItemCount(): Int {
        return offersList.size
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.loadOffersData(offersList[position])
    }

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadOffersData(offer: Banner) {
            itemView.run {
                // Scale the banner to its aspect ratio: fixed height on home, full screen width otherwise
                if (fromHome) {
                    // In the fixed-height case, width = width × the _150dp dimension ÷ height. For
                    // example, a 600×300 banner with that dimension at 300px gets 600×300/300 =
                    // 600px; the float result is truncated.
                    imageViewBanner.layoutParams.width =
                        ((offer.width!!.toInt() * resources.getDimension(R.dimen._150dp)) / offer.height!!.toInt()).toInt()
                } else {
                    // The full-width case uses integer math. For example, a 600×300 banner on a
                    // 1080px screen gets 300×1080/600 = 540px, and a width of 0 throws
                    // ArithmeticException.
                    imageViewBanner.layoutParams.height =
                        ((offer.height!!.toInt() * resources.displayMetrics.widthPixels) / offer.width!!.toInt())
                }
                // A null bannerImage throws here, and a failed load shows the default user icon.
                GlideApp.with(itemView.context).load(offer.bannerImage!!).centerCrop().error(
                    R.drawable.ic_user
                ).into(imageViewBanner)
                setOnClickListener {
                    onRecyclerViewItemSelect.onItemSelect(
                        it,
                        layoutPosition
                    )
                }
            }

        }
    }
}
