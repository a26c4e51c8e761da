/*
 * Reads the Play services advertising ID on every access, a blocking call, and returns an empty
 * string when the ID is null.
 */
package app.review

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdProvider(private val context: Context) {

    val advertisingId: String
        get() = AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
}
