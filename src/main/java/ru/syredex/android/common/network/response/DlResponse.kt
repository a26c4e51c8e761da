/*
 * Wraps one required Dl read from and written to the JSON key driverLicense.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Dl

@JsonClass(generateAdapter = true)
data class DlResponse(
    @Json(name = "driverLicense")
    val dl: Dl,
)
