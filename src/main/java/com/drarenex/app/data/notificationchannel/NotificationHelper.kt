/*
 * Builds and posts the app's notifications on two channels: one for alerts, and one shared by the
 * navigation and location notifications. buildChannels must run on Android O and later before any
 * notify call, or posts to an unregistered channel are not shown. Each kind of notification posts
 * under its own fixed id, so a new one of the same kind replaces the last instead of stacking.
 */
package com.drarenex.app.data.notificationchannel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.annotation.StringRes
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.drarenex.app.R
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.presentation.splash.SplashActivity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationHelper @Inject constructor(private val context: Context) {
    /**
     * Both channel ids and names are string resources, so builders must resolve the id through
     * resources.getString exactly as buildNotificationChannel does, or the ids won't match.
     */
    private enum class Channel(@StringRes val id: Int, @StringRes val nameId: Int) {
        ALERTS(R.string.alert_notification_channel_id, R.string.alert_notification_channel_name),
        NAVIGATION(R.string.navigation_notification_channel_id, R.string.navigation_notification_channel_name)
    }

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val resources = context.resources
    private val notificationLargeIcon = BitmapFactory.decodeResource(resources, R.mipmap.appicon)
    /**
     * Notifying again with one of these ids updates that notification rather than adding another.
     */
    private val navigationNotificationId = 101
    private val locationNotificationId = 102
    private val alertNotificationId = 103

    fun buildChannels() {
        buildNotificationChannel(Channel.ALERTS)
        buildNotificationChannel(Channel.NAVIGATION)
    }

    fun buildNavigationNotification(content: String, send: Boolean = true): Notification {
        val notifyIntent = MainActivity.newIntent(context)
        // FLAG_UPDATE_CURRENT with request code 0 keeps a single PendingIntent for MainActivity
        // and refreshes its extras on each rebuild.
        val notifyPendingIntent = PendingIntent.getActivity(
            context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(context, resources.getString(Channel.NAVIGATION.id))
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_status_bar_notification)
            .setLargeIcon(notificationLargeIcon)
            .setColor(ContextCompat.getColor(context, R.color.blue))
            .setContentIntent(notifyPendingIntent)
            .setOngoing(true)
            .build()

        if (send) {
            notificationManager.notify(navigationNotificationId, notification)
        }

        return notification
    }

    /**
     * Gives the navigation id and an unposted notification, the two arguments
     * Service.startForeground takes; because the id is shared, later buildNavigationNotification
     * calls update that foreground notification's text.
     */
    fun getForegroundParams(content: String) = Pair(
        navigationNotificationId,
        buildNavigationNotification(content, send = false)
    )

    /**
     * The PendingIntent and colour use the context argument, while strings and the icon come from
     * the injected context's resources; tapping clears the task and opens SplashActivity.
     */
    fun buildLocationNotification(context: Context, ongoing: Boolean = false): Pair<Int, Notification> {
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, SplashActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK), 0
        )
        val notification = NotificationCompat.Builder(context, resources.getString(Channel.NAVIGATION.id))
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(resources.getString(R.string.notification_location))
            .setSmallIcon(R.drawable.ic_status_bar_notification)
            .setLargeIcon(notificationLargeIcon)
            .setColor(ContextCompat.getColor(context, R.color.blue))
            .setOngoing(ongoing)
            .setContentIntent(pendingIntent)
            .build()

        return Pair(locationNotificationId, notification)
    }

    /**
     * Posts with the default ongoing false, so the user can dismiss it.
     */
    fun displayLocationNotification(context: Context) {
        val (id, notification) = buildLocationNotification(context)
        notificationManager.notify(id, notification)
    }

    fun displayAlertNotification(title: String, content: String) {
        val intent = MainActivity.newIntent(context, true)
        // FLAG_ONE_SHOT lets this tap intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_ONE_SHOT
        )

        val notification = NotificationCompat.Builder(context, resources.getString(Channel.ALERTS.id))
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_status_bar_notification)
            .setLargeIcon(notificationLargeIcon)
            .setColor(ContextCompat.getColor(context, R.color.blue))
            .setContentIntent(pendingIntent)
            .build()

        notificationManager.notify(alertNotificationId, notification)
    }

    private fun buildNotificationChannel(channel: Channel) {
        // Notification channels exist only from Android O; older versions ignore the channel id,
        // so there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // IMPORTANCE_LOW makes posts silent; the OS keeps the importance of a channel that already
        // exists, so changing it here won't affect installed devices.
        val notificationChannel = NotificationChannel(resources.getString(channel.id),
            resources.getString(channel.nameId),
            NotificationManager.IMPORTANCE_LOW)

        notificationChannel.enableLights(false)
        notificationChannel.enableVibration(false)
        notificationChannel.lightColor = ContextCompat.getColor(context, R.color.blue)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
