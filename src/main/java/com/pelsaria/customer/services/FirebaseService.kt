/*
 * Receives Firebase push messages and turns the JSON in the message data field into a
 * PushNotification. It posts that on the EventBus and then shows a system notification. onCreate
 * must run before any message, because it sets up the NotificationManager and, on Android O and
 * later, the channel named other that notifications are posted to. Before posting, the screen is
 * woken if it is off and a local stopRideRecSound broadcast is sent. Any exception while parsing
 * or notifying is caught and logged, so a bad payload does not crash the service.
 */
package com.pelsaria.customer.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.PushNotification
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.util.Druck
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class FirebaseService : FirebaseMessagingService() {


    /**
     * Log tag taken from the runtime class name.
     */
    private val TAG = javaClass.simpleName
    private var defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private lateinit var localBroadcastReceiver: LocalBroadcastManager
    /**
     * Set in onCreate and used by sendNotification, so onCreate has to run first.
     */
    private lateinit var notificationManagerOther: NotificationManager
    /**
     * Assigned only on API 26 and above; reading it on older versions would throw.
     */
    private lateinit var mChannelOther: NotificationChannel

    override fun onCreate() {
        super.onCreate()
        notificationManagerOther =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        localBroadcastReceiver = LocalBroadcastManager.getInstance(this)

        // Channels only exist from API 26. Creating one again with the same id on a later onCreate
        // keeps the existing channel's sound and importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mChannelOther = NotificationChannel(
                "other",  // The channel id.
                "other",  // The user visible name of the channel.
                NotificationManager.IMPORTANCE_HIGH
            )


            // Get a reference to the audio attributes.
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // On API 26 and above, the channel's sound and vibration govern the notification, not
            // the builder's setSound.
            val soundUri1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mChannelOther.setSound(soundUri1, audioAttributes)
            mChannelOther.enableVibration(true)
            notificationManagerOther.createNotificationChannel(mChannelOther)
        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        try {
            // The !! throws if the data has no message key, and JSONObject throws on invalid JSON;
            // both land in the catch below.
            Druck.e(TAG, JSONObject(remoteMessage.data["message"]!!).toString())
            val gson = GsonBuilder().create()
            val pushNotification: PushNotification =
                gson.fromJson(
                    JSONObject(remoteMessage.data["message"]!!).toString(),
                    PushNotification::class.java
                )

            //Sending notification payload in EventBus to App
            EventBus.getDefault().post(pushNotification)

            // Runs after the EventBus post, so subscribers still get the payload when a null tag
            // or message makes a !! here throw and no notification is shown.
            sendNotification(
                pushNotification.tag!!,
                pushNotification.message!!,
                pushNotification.actionId.toString()
            )
        } catch (exception: Exception) {
            // Exceptions without a message are dropped without any log.
            exception.message?.let { Druck.e(TAG, it) }
        }

    }

    /**
     * Only defers to the superclass; the new token is not stored or sent anywhere here.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }

    /**
     * rideId is the payload's actionId in string form and is passed on as the ride_id extra.
     */
    private fun sendNotification(tag: String, messageBody: String, rideId: String) {
        var pendingIntent: PendingIntent?
        val intent = Intent(this, HomeActivityNew::class.java)
        intent.putExtra("first_page", HomeFragment::class.java)
        intent.putExtra(Constant.PUSH_TAG, tag)
        intent.putExtra("ride_id", rideId)
        intent.putExtra(Constant.PUSH_MESSAGE, messageBody)
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK replaces
        // any existing task for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // FLAG_IMMUTABLE exists from API 23, hence the check. Request code 0 and the same target
        // mean every push reuses one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras
        // with those of the latest push.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        createHighPriority()
        //Stop ringing when push came
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("stopRideRecSound"))

        // The tag is given as channel id here, but setChannelId below overrides it, so every
        // notification goes to the other channel. The builder sound only matters below API 26.
        val notificationBuilder = NotificationCompat.Builder(this, tag)
            .setColor(ContextCompat.getColor(this, R.color.colorAppOrange))
            .setSmallIcon(R.drawable.ic_customer_notification)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(messageBody)
            .setSound(soundUri)
            .setAutoCancel(true)
            .setChannelId("other")
            .setContentIntent(pendingIntent)

        // Fixed id 1 means each push replaces the previous notification instead of adding another.
        notificationManagerOther.notify(1, notificationBuilder.build())
    }

    // Wakes the screen briefly when a push arrives while it is off
    private fun createHighPriority() {
        val pm = this.getSystemService(POWER_SERVICE) as PowerManager
        val isScreenOn = pm.isScreenOn
        if (!isScreenOn) {
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. The 10000 ms timeout
            // releases it automatically, and ON_AFTER_RELEASE keeps the screen lit a little longer
            // afterwards.
            val wl =
                pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            or PowerManager.ACQUIRE_CAUSES_WAKEUP
                            or PowerManager.ON_AFTER_RELEASE, "druck:customer"
                )
            wl.acquire(10000)
            val wlCpu =
                pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "druck:customer"
                )
            wlCpu.acquire(10000)
            wlCpu.release()
        }
    }

}
