/*
 * Carries the Transport object received under the JSON key car, in one required field.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Transport

@JsonClass(generateAdapter = true)
data class TransportResponse(
    @Json(name = "car") val transport: Transport,
)
