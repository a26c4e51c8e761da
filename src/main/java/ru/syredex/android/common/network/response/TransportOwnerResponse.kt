/*
 * Wraps the TransportOwner value that arrives under the JSON key carOwner in one required field.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.TransportOwner

@JsonClass(generateAdapter = true)
data class TransportOwnerResponse(
    @Json(name = "carOwner") val transportOwner: TransportOwner,
)
