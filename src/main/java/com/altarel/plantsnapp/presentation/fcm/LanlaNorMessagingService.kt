/*
 * Turns each incoming Firebase data message into a system notification. Values are read from the
 * message's data map, the type field picks the screen to open, and everything is packed into an
 * intent for the root activity, wrapped in a PendingIntent. An instance counter gives each
 * notification its own request code and id, so messages stack instead of replacing one another.
 * From API 26 a channel named after the app is created before each post.
 */
package com.altarel.plantsnapp.presentation.fcm

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TeamChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.CalendarScreen
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class LanlaNorMessagingService: FirebaseMessagingService() {

    /**
     * The first group are keys read from the message data map; the rest are values of the type key
     * that choose a screen.
     */
    companion object {
        const val TITLE = "title"
        const val BODY = "body"
        const val OBJECT_ID = "objectId"
        const val TYPE = "type"
        const val ID = "id"
        const val URL = "url"
        const val IMAGE = "image"
        const val SNAPP_IDENTIFIED = "SNAPP_IDENTIFIED"
        /**
         * A type value of GENERAL_CHAT opens the team chat screen.
         */
        const val CMS = "GENERAL_CHAT"
        const val CARE_INFORMATION_CATCHUP = "CARE_INFORMATION_CATCHUP"
        const val CARE_INFORMATION_MONTHLY = "CARE_INFORMATION_MONTHLY"
        const val SNAPP_COMMENTED = "SNAPP_COMMENTED"
    }

    /**
     * Every received message is shown as a notification; none is filtered or dropped here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        sendNotification(remoteMessage)
    }

    /**
     * Starts at 0 in each service instance and is raised once per message, so the first
     * notification gets id 1.
     */
    var counter = 0

    @SuppressLint("NewApi")
    private fun sendNotification(remoteMessage: RemoteMessage) {
        counter++
        val title = remoteMessage.data[TITLE]
        // If body is missing or empty, the first value in the data map stands in, whichever key it
        // belongs to; an empty map leaves body null.
        val body = if (!TextUtils.isEmpty(remoteMessage.data[BODY])) remoteMessage.data[BODY] else remoteMessage.data.values.firstOrNull()
        // The objectId key is forwarded to the root activity as the snapp id.
        val snappId = remoteMessage.data[OBJECT_ID]
        val type = remoteMessage.data[TYPE]
        val commentId = remoteMessage.data[ID]
        val url = remoteMessage.data[URL]
        val image = remoteMessage.data[IMAGE]
        // Both snapp types open the chat screen and both care types open the calendar; a missing
        // or unknown type gives null, and the root activity still opens, only with no screen
        // passed.
        val screen: Screen? = when (type) {
            SNAPP_IDENTIFIED -> ChatScreen()
            CMS -> TeamChatScreen(1, commentId, body, url, image)
            CARE_INFORMATION_CATCHUP, CARE_INFORMATION_MONTHLY -> CalendarScreen()
            SNAPP_COMMENTED -> ChatScreen()
            else -> null
        }
        // The counter is used as the request code, so each notification gets its own
        // PendingIntent and keeps its own message's data when tapped.
        val pendingIntent = PendingIntent.getActivity(
            this,
            counter,
            RootActivity_
                .intent(this)
                .snappId(snappId)
                .commentId(commentId)
                .body(body)
                .url(url)
                .image(image)
                .screen(screen)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .get(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The app name serves as both the channel id and the channel's visible name, so the
        // builder and the channel created below share it.
        val channelName = getString(R.string.app_name)
        // The round launcher drawable's bitmap is used as the large icon.
        val largeIcon = (ContextCompat.getDrawable(this, R.drawable.ic_launcher_round) as BitmapDrawable).bitmap
        // The channel id is only used from API 26; on older versions the builder ignores it.
        // Auto-cancel removes the notification once it is tapped.
        val builder = NotificationCompat.Builder(this, channelName)
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(body)
            .setLargeIcon(largeIcon)
            .setDefaults(Notification.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
            .setAutoCancel(true)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both branches set the same small icon; from API 21 the notification is also given the
        // green accent colour.
        if (Build.VERSION.SDK_INT < 21) {
            builder.setSmallIcon(R.drawable.ic_plant_fallback)
        } else {
            builder.setSmallIcon(R.drawable.ic_plant_fallback)
            builder.color = ContextCompat.getColor(this, R.color.colorGreenEnd)
        }
        // The channel must exist before notify on API 26 and up, or the notification is not shown;
        // calling createNotificationChannel again with an existing id does not create a second
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(channelName, channelName)
            )
        }
        // The counter is also the notification id, so a second message adds a new notification (id
        // 2) instead of replacing the first (id 1).
        notificationManager.notify(counter, builder.build())
    }
}
