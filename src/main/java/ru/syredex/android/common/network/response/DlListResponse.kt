/*
 * Wraps the list of Dl values found under the JSON key "driverLicense"; the list is required.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Dl

@JsonClass(generateAdapter = true)
data class DlListResponse(
    @Json(name = "driverLicense")
    val dlList: List<Dl>
)
