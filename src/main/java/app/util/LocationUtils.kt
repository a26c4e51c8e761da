/*
 * Extension helpers for location and navigation. ensureGpsEnabled asks the Play services settings
 * client whether high-accuracy location is possible and reports through one of two callbacks.
 * Small checks cover Play services availability, the GPS provider and granted location
 * permissions, and two fragment helpers navigate with slide animations.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import app.ext.slideNavOptions
import app.inject.ignore
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import ru.rostaxes.android.R

/**
 * Проверяет статус геолокации устройства
 * Если геолокацию можно включить, передаёт запрос на её включение в onGpsDisabled
 */
fun Activity.ensureGpsEnabled(
    onGpsEnabled: () -> Unit,
    onGpsDisabled: (IntentSenderRequest) -> Unit
) {
    // High accuracy makes the settings check require GPS-level location, not only network
    // location.
    val locationRequest = LocationRequest.create().apply {
        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    val request = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)

    val locationSettingsRequest = LocationServices.getSettingsClient(this)
        .checkLocationSettings(request.build())

    // onGpsEnabled fires only when the states object is present and isGpsUsable() is true;
    // otherwise neither callback runs.
    locationSettingsRequest.addOnSuccessListener { response ->
        response.locationSettingsStates.takeIf { it?.isGpsUsable() == true }
            ?.let { onGpsEnabled() }
    }

    // Only RESOLUTION_REQUIRED is handled; any other failure calls neither callback.
    locationSettingsRequest.addOnFailureListener { exception ->
        if (exception is ApiException && exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // If the exception cannot be resolved, the cast fails, the error is ignored and
                // onGpsDisabled does not run; otherwise the caller gets a request to launch, such
                // as through StartIntentSenderForResult.
                val resolvableApiException = (exception as ResolvableApiException)
                val senderRequest = IntentSenderRequest.Builder(resolvableApiException.resolution).build()
                onGpsDisabled(senderRequest)
            } catch (e: Exception) {
                ignore(e)
            }
        }
    }
}

fun Context.isPlayServicesAvailable(): Boolean {
    // Any status other than SUCCESS, such as an update being required, counts as unavailable.
    return GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}

fun Context.isGpsProviderEnabled(): Boolean {
    val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun Map<String, Boolean?>.hasLocationPermission(): Boolean {
    // Either fine or coarse permission is enough; missing or null entries count as not granted.
    val granted = this[Manifest.permission.ACCESS_FINE_LOCATION] == true
    val coarse = this[Manifest.permission.ACCESS_COARSE_LOCATION] == true
    return granted || coarse
}

fun Fragment.navigateWithBundle(
    @IdRes destinationId: Int,
    bundle: Bundle? = null
) {
    // A null bundle navigates with no arguments; slideNavOptions supplies the transition.
    findNavController().navigate(
        destinationId,
        bundle,
        slideNavOptions()
    )
}

fun Fragment.replaceFragment(@IdRes containerId: Int = R.id.flContainer, fragment: Fragment) {
    parentFragmentManager.commit {
        // In order these are the enter, exit, pop-enter and pop-exit animations.
        setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_right
        )
        replace(containerId, fragment)
        // An unnamed back stack entry lets back restore the replaced fragment.
        addToBackStack(null)
    }
}
