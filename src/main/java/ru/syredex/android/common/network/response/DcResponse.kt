/*
 * Wraps one required Dc value stored under the JSON key "diagnosticCard".
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Dc

@JsonClass(generateAdapter = true)
data class DcResponse(
    @Json(name = "diagnosticCard")
    val dc: Dc
)
