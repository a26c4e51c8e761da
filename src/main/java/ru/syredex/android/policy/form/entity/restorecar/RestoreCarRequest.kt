/*
 * A JSON request body holding a single vehicle plate string, mapped by Moshi under the key
 * vehiclePlate.
 */
package ru.syredex.android.policy.form.entity.restorecar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestoreCarRequest(
    @Json(name = "vehiclePlate") val vehiclePlate: String
)
