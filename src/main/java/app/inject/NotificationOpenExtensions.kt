package app.inject

import android.os.Bundle
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel

/**
 * For a screen opened from a push: removes the notification from the shade, reports the push as
 * opened (when it carries a tracking id) and then runs [onOpened]. Arguments without push data
 * do nothing.
 */
fun Bundle?.handleNotificationOpen(
    notificationModel: NotificationModel,
    notificationHelper: NotificationHelper,
    onOpened: () -> Unit = {},
) {
    val extras = this?.notificationExtras() ?: return
    if (!extras.containsKey(EXTRA_NOTIFICATION_ID)) return
    val notificationId = extras.getInt(EXTRA_NOTIFICATION_ID, -1)
    notificationHelper.cancel(notificationId)
    extras.getString(EXTRA_NOTIFICATION_TRACKING_ID)?.let { trackingId ->
        notificationModel.sendEvent(notificationId, trackingId, NotificationModel.Event.OPEN)
    }
    onOpened()
}

@JvmName("handleNotificationOpenOf")
fun handleNotificationOpen(
    arguments: Bundle?,
    notificationModel: NotificationModel,
    notificationHelper: NotificationHelper,
    onOpened: () -> Unit = {},
) = arguments.handleNotificationOpen(notificationModel, notificationHelper, onOpened)
