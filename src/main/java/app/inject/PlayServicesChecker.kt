package app.inject

import android.content.Context
import app.notification.NotificationUtils
import me.leolin.shortcutbadger.ShortcutBadger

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

    /**
     * Removes the count from the launcher icon. Launchers without badge support ignore it.
     */
    fun clearBadge(context: Context): Boolean {
        return ShortcutBadger.removeCount(context)
    }

    /**
     * Shows count on the launcher icon. Launchers without badge support ignore it.
     */
    fun applyBadge(context: Context, count: Int): Boolean {
        return ShortcutBadger.applyCount(context, count)
    }
}
