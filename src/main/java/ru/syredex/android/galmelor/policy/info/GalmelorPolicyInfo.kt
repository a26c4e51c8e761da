/*
 * Policy summary with series, number, vehicle plate and an endDate held as a long; the empty
 * companion object lets extensions be declared on GalmelorPolicyInfo.Companion.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalmelorPolicyInfo(
    @Json(name = "series")
    val series: String,
    @Json(name = "number")
    val number: String,
    @Json(name = "vehiclePlate")
    val vehiclePlate: String,
    @Json(name = "endDate")
    val endDate: Long
) {
    companion object
}
