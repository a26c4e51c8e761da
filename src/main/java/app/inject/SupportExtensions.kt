package app.inject

import android.content.Context
import android.os.Build
import ru.rostaxes.android.R

/**
 * The subject of a message to support: app name and version, the Android release, and the index
 * of the log file shared with it, so support can match the message to its logs. A message sent
 * from the rating report is marked as such.
 */
fun Context.buildSupportSubject(logIndex: Int, sentFromReport: Boolean): String {
    val versionName = try {
        packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    } catch (e: Exception) {
        ""
    }
    val subject = "${getString(R.string.app_name)} $versionName, Android ${Build.VERSION.RELEASE}, log $logIndex"
    return if (sentFromReport) "$subject, ${getString(R.string.report_to_support)}" else subject
}
