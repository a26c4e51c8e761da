package app.util

import android.content.Context

/**
 * Location checks called with the context (or permission-result map) as an argument; each one
 * delegates to the matching extension in LocationUtils.kt.
 */
object LocationUtils {

    fun hasLocationPermission(permissions: Map<String, Boolean?>): Boolean = permissions.hasLocationPermission()

    fun isPlayServicesAvailable(context: Context): Boolean = context.isPlayServicesAvailable()

    fun isGpsProviderEnabled(context: Context): Boolean = context.isGpsProviderEnabled()
}
