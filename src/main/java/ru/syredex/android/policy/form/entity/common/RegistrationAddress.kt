/*
 * Holds a registration address as ten optional strings, each tied to the JSON key of the same
 * name.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationAddress(
    @Json(name = "address") val address: String?,
    @Json(name = "buildingNumber") val buildingNumber: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "cityCode") val cityCode: String?,
    @Json(name = "cityUuid") val cityUuid: String?,
    @Json(name = "fiasId") val fiasId: String?,
    @Json(name = "flatNumber") val flatNumber: String?,
    @Json(name = "houseNumber") val houseNumber: String?,
    @Json(name = "street") val street: String?,
    @Json(name = "streetCode") val streetCode: String?
) {
    /**
     * Only the free-form address line is shown as text, with an empty string when it is null; the
     * other nine parts never appear.
     */
    override fun toString(): String = address ?: ""
}
