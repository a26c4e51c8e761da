package app.inject

import android.content.Context
import app.notification.NotificationUtils

/**
 * Delegates both checks to NotificationUtils unchanged and adds no logic of its own.
 */
class PlayServicesChecker {

    fun isVersionSupported(context: Context, versionCode: Int): Boolean {
        return NotificationUtils.isVersionSupported(context, versionCode)
    }

    fun isAvailable(context: Context): Boolean {
        return NotificationUtils.isAvailable(context)
    }
}
