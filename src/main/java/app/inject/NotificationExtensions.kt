package app.inject

import android.net.Uri
import android.os.Bundle

/*
 * A screen opened from a push gets, in its arguments, the bundle "extra_additional_data" that
 * DeepLinkPresenter filled with the push's id and tracking id (the router wraps it so). Some
 * screens pass on that nested bundle itself, so both shapes are read.
 */

private const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"
internal const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
internal const val EXTRA_NOTIFICATION_TRACKING_ID = "EXTRA_NOTIFICATION_TRACKING_ID"

/** The push extras: the nested additional-data bundle when there is one, else the bundle itself. */
internal fun Bundle.notificationExtras(): Bundle = getBundle(EXTRA_ADDITIONAL_DATA) ?: this

/** True when the screen was opened from a push notification. */
fun Bundle.hasNotificationId(): Boolean = notificationExtras().containsKey(EXTRA_NOTIFICATION_ID)

val Bundle.hasNotificationId: Boolean
    @JvmName("hasNotificationIdProperty")
    get() = hasNotificationId()

private const val ACTION_HOST = "action"

/** An action link such as syredex://action/close: the app handles it instead of opening a screen. */
fun Uri.isActionUri(): Boolean = host.equals(ACTION_HOST, ignoreCase = true)

val Uri.isActionUri: Boolean
    @JvmName("isActionUriProperty")
    get() = isActionUri()

/** The same check for a link given as text. */
fun String.isActionLink(): Boolean = Uri.parse(this).isActionUri()
