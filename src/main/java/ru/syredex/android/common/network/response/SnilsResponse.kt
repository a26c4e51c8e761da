/*
 * Wraps one non-null Snils value read from the "snils" key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Snils

@JsonClass(generateAdapter = true)
data class SnilsResponse(
    @Json(name = "snils")
    val snils: Snils,
)
