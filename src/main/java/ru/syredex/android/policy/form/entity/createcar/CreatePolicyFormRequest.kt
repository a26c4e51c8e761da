/*
 * Carries a required vehicle plate and an optional left-hand-drive flag under JSON keys named like
 * the properties.
 */
package ru.syredex.android.policy.form.entity.createcar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePolicyFormRequest(
    @Json(name = "vehiclePlate") val vehiclePlate: String,
    @Json(name = "isLeftHandDrive") val isLeftHandDrive: Boolean?
)
