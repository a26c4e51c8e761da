package meldetro

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import io.reactivex.Observable

/**
 * Current device location for a fuel order. The caller checks the location permission first.
 */
class UserLocationManager(private val context: Context) {

    /**
     * Emits each location the fused provider reports until disposed; location updates stop on
     * dispose.
     */
    @SuppressLint("MissingPermission")
    fun observe(): Observable<Location> = Observable.create { emitter ->
        val client = LocationServices.getFusedLocationProviderClient(context)
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.lastLocation?.let(emitter::onNext)
            }
        }
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            .addOnFailureListener { emitter.tryOnError(it) }
        emitter.setCancellable { client.removeLocationUpdates(callback) }
    }
}
