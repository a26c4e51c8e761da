/*
 * Turns a Push into an Android notification or, for hidden pushes, into background work. show
 * first builds the main content PendingIntent, then picks a renderer by display type. The image
 * and list renderers fall back to the simple one when their picture or items are missing. Each
 * renderer starts from provideBuilder, which adds the dismiss broadcast and one button per extra
 * action. It then updates the launcher badge and posts with the push type as the notification id.
 * All posts use the single "channel_id" channel, which postNotification creates when needed and
 * areNotificationsEnabled checks.
 */
package ru.syredex.android.common.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.inject.isActionUri
import com.squareup.picasso.Picasso
import me.leolin.shortcutbadger.ShortcutBadger
import ru.syredex.android.common.utils.SendLogsWorker
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.rostaxes.android.R
import java.io.IOException

class NotificationHelper(
    private val context: Context,
    private val picasso: Picasso,
    private val deeplinkResolver: DeeplinkIntentRouter
) {

    companion object {

        /**
         * Returns true only when app-level notifications are on and, on Android O and later, the
         * shared channel either does not exist yet or is not set to IMPORTANCE_NONE. A missing
         * channel counts as enabled because postNotification creates it with high importance
         * before the first notify.
         */
        fun areNotificationsEnabled(context: Context): Boolean {
            val notificationManager = NotificationManagerCompat.from(context)
            val pushEnabled = notificationManager.areNotificationsEnabled()
            val channelEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = manager.getNotificationChannel("channel_id")
                channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
            } else true
            return pushEnabled && channelEnabled
        }

        /**
         * Does nothing below Android O or when the channel already exists, so it is safe to call
         * before every post. Because an existing channel is skipped, changing the name,
         * importance, lights or vibration here does not affect a channel that was already created.
         */
        fun createChannel(context: Context, manager: NotificationManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (manager.getNotificationChannel("channel_id") == null) {
                    val channelName = context.getString(R.string.notification_channel)
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val notificationChannel = NotificationChannel("channel_id", channelName, importance)
                    notificationChannel.lightColor = Color.DKGRAY
                    notificationChannel.enableVibration(true)
                    notificationChannel.setShowBadge(true)
                    manager.createNotificationChannel(notificationChannel)
                }
            }
        }

    }

    /**
     * The request code is derived from the pushType and the action, with FLAG_UPDATE_CURRENT, so
     * each action of a push and each push type gets its own PendingIntent. Reusing the same pair
     * replaces its extras.
     */
    private fun createContentIntent(push: Push, action: Push.Action?): PendingIntent {
        val data = NotificationProcessor.NotificationData(
            action,
            push.pushType,
            push.trackingId,
            push.ids
        )
        val intent = DeepLinkActivity.createNotificationIntent(context, data)
        // The list hash depends only on its contents. Pushes with the same type and the same
        // action name and link therefore share one PendingIntent and update it. For example, type
        // 1 with a fine link and type 1 with a null action give different lists, so they get
        // separate intents.
        val requestCode = listOf(push.pushType, action?.name, action?.link).hashCode()
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The category doubles as the request code. Each push type therefore has one dismiss
     * PendingIntent, and FLAG_UPDATE_CURRENT lets the latest post overwrite its category and
     * tracking id extras.
     */
    private fun createDismissIntent(category: Int, trackingId: String?): PendingIntent {
        val intent = Intent(context, DismissNotificationReceiver::class.java)
        intent.putExtra("CATEGORY", category)
        intent.putExtra("TRACKING_ID", trackingId)
        return PendingIntent.getBroadcast(context, category, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun getNotificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Hidden pushes post nothing. They only set the badge from push.badge, with no notification
     * attached, and then may act on an action URI. If the push has no action link, or isActionUri
     * rejects the link, processing stops after the badge step.
     */
    private fun handleHiddenPush(push: Push) {
        cancelNotification(push.badge, null)

        val actionLink = push.action?.link ?: return
        val uri = Uri.parse(actionLink)

        if (!uri.isActionUri) {
            return
        }

        // Only SEND_TOKEN and SEND_LOGS start work. SEND_LOGS enqueues a fresh one-shot
        // SendLogsWorker request each time, so repeated pushes queue repeated runs.
        when (deeplinkResolver.diagnosticsAction(uri)) {
            DeeplinkIntentRouter.DiagnosticsAction.SEND_TOKEN -> {
                SendTokenWorker.enqueue(context)
            }
            DeeplinkIntentRouter.DiagnosticsAction.SEND_LOGS -> {
                val sendLogsWorkRequest = OneTimeWorkRequest.Builder(SendLogsWorker::class.java).build()
                WorkManager.getInstance(context).enqueue(sendLogsWorkRequest)
            }
            else -> Unit // Ignore
        }
    }

    /**
     * Picasso's get() is blocking, so show must run off the main thread when it handles image
     * pushes. A null or blank URL, or an IOException, returns null, which makes
     * showImageNotification fall back to the simple style.
     */
    private fun loadImage(url: String?): Bitmap? {
        return try {
            if (!url.isNullOrBlank()) {
                picasso.load(url).get()
            } else null
        } catch (cause: IOException) {
            null
        }
    }

    /**
     * The channel is ensured right before notify, so it exists on Android O and later even if
     * nothing else created it. The id is the push type, so a new push of the same type replaces
     * the notification already showing.
     */
    private fun postNotification(id: Int, notification: Notification) {
        val notificationManager = getNotificationManager()
        createChannel(context, notificationManager)
        notificationManager.notify(id, notification)
    }

    private fun provideBuilder(
        contentIntent: PendingIntent,
        push: Push
    ): NotificationCompat.Builder {
        // The delete intent is keyed by pushType and carries the tracking id. The main content
        // intent comes from the caller, while action buttons get their own intents below.
        val builder = NotificationCompat.Builder(context, "channel_id")
            .setSmallIcon(R.drawable.ic_notification)
            .setDefaults(-1)
            .setContentTitle(push.title)
            .setContentText(push.subtitle)
            .setPriority(0)
            .setAutoCancel(true)
            .setDeleteIntent(createDismissIntent(push.pushType, push.trackingId))
            .setContentIntent(contentIntent)
        // Each extra action gets its own PendingIntent through createContentIntent, so buttons
        // with different names or links open different deep links. A null actions list adds no
        // buttons.
        push.actions?.let { actions ->
            actions.map { action ->
                NotificationCompat.Action(null, action.name, createContentIntent(push, action))
            }.forEach(builder::addAction)
        }
        return builder
    }

    // Updates the launcher badge counter, using the notification where one is given
    private fun cancelNotification(id: Int?, notification: Notification?) {
        if (id != null) {
            ShortcutBadger.applyCount(context, id)
            if (notification != null) {
                ShortcutBadger.applyNotification(context, notification, id)
            }
        }
    }

    // ------------------------------------------------------------------------
    // Notifications
    // ------------------------------------------------------------------------

    fun cancel(id: Int) {
        // An id of -1 is treated as no notification and skipped. Any other id is passed to the
        // system cancel, which has no effect if nothing is showing under that id.
        if (id == -1) return
        getNotificationManager().cancel(id)
    }

    fun show(push: Push) {
        // The content intent is built before the type check, so HIDDEN and FAIL pushes also create
        // or update the PendingIntent for this type and action.
        val contentIntent = createContentIntent(push, push.action)
        when (push.type) {
            Push.DisplayType.HIDDEN -> handleHiddenPush(push)
            Push.DisplayType.SIMPLE -> showSimpleNotification(push, contentIntent)
            Push.DisplayType.IMAGE -> showImageNotification(push, contentIntent)
            Push.DisplayType.LIST -> showListNotification(push, contentIntent)
            Push.DisplayType.FAIL -> Unit
        }
    }

    private fun showSimpleNotification(push: Push, contentIntent: PendingIntent) {
        val builder = provideBuilder(contentIntent, push)
            .setStyle(NotificationCompat.BigTextStyle()
                .setBigContentTitle(push.title)
                .bigText(push.subtitle))
        val notification = builder.build()
        // The badge is set from push.badge before posting, with the built notification attached. A
        // null badge skips this step.
        cancelNotification(push.badge, notification)
        postNotification(push.pushType, notification)
    }

    private fun showImageNotification(push: Push, contentIntent: PendingIntent) {
        // The image loads on the calling thread before any builder work starts.
        val image = loadImage(push.photoUrl)
        if (image != null) {
            val builder = provideBuilder(contentIntent, push)
                .setLargeIcon(image)
                .setStyle(NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(push.title)
                    .bigLargeIcon(null)
                    .bigPicture(image))
            val notification = builder.build()
            cancelNotification(push.badge, notification)
            postNotification(push.pushType, notification)
        } else showSimpleNotification(push, contentIntent)
    }

    private fun showListNotification(push: Push, contentIntent: PendingIntent) {
        val items = push.items
        if (items != null) {
            val builder = provideBuilder(contentIntent, push)
            // Adds one InboxStyle line per item, in order. An empty list still takes this branch
            // and shows only the title, while a null list falls back to the simple style.
            builder.setStyle(NotificationCompat.InboxStyle().setBigContentTitle(push.title).also { style -> items.forEach { style.addLine(it) } })
            val notification = builder.build()
            cancelNotification(push.badge, notification)
            postNotification(push.pushType, notification)
        } else showSimpleNotification(push, contentIntent)
    }
}
