package app.notification

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Google Play services checks used before relying on services that need them.
 */
object NotificationUtils {

    /**
     * True when Play services are installed, enabled and at least versionCode.
     */
    fun isVersionSupported(context: Context, versionCode: Int): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, versionCode) == ConnectionResult.SUCCESS

    /**
     * True when Play services are installed, enabled and up to date.
     */
    fun isAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
