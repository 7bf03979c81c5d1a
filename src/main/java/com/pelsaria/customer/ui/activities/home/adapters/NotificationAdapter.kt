/*
 * Turns a list of Notification items into RecyclerView rows. Each holder loads the sender's
 * avatar, name, message and a formatted time from the matching list entry. The adapter keeps the
 * list reference it was given, so callers that change that list must notify the adapter
 * themselves.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Notification
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import kotlinx.android.synthetic.main.home_fragment_notification_row.view.*
import java.util.Locale

class NotificationAdapter(var notificationList: ArrayList<Notification>) :
    RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        return NotificationHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_fragment_notification_row, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        holder.loadNotificationdata(notificationList[position])
    }

    class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadNotificationdata(notification: Notification) {
            itemView.run {
                // Glide circle-crops the avatar and shows the default user icon when the load
                // fails.
                GlideApp.with(context).load(notification.profileImage).circleCrop().error(R.drawable.ic_user)
                    .into(imageViewUser)
                textViewUserName.text = notification.name
                // A null message throws here, so every notification bound must carry one.
                textViewNotificationMessage.text = notification.message!!
                // insertdate is parsed with a UTC timestamp pattern and passed, with the device
                // locale, to Formatter.getPrettyTime.
                textViewTime.text = Formatter.getPrettyTime(
                    context,
                    Locale.getDefault(),
                    notification.insertdate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    false
                )

            }
        }
    }
}
