/*
 * Describes one policy form decoded from JSON by Moshi: an integer id, nested owner, car,
 * policyholder and completeness objects, a driver list, and nullable dates, contacts and flags.
 * Dates stay raw strings here.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null fields without defaults, such as id, car and drivers, make the generated adapter throw
 * when absent or null; nullable fields just become null.
 */
@JsonClass(generateAdapter = true)
data class PolicyFormResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "autoOwner") val autoOwner: AutoOwner,
    @Json(name = "car") val car: Car,
    @Json(name = "docType") val docType: Int?,
    @Json(name = "drivers") val drivers: List<Driver>,
    @Json(name = "email") val email: String?,
    @Json(name = "endDate") val endDate: String?,
    @Json(name = "formCompleteness") val formCompleteness: FormCompleteness,
    @Json(name = "isOwnerPolicyholder") val isOwnerPolicyholder: Boolean?,
    @Json(name = "isUnlimitedDrivers") val isUnlimitedDrivers: Boolean?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "policyholder") val policyholder: Policyholder,
    @Json(name = "startDate") val startDate: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "userStartDate") val userStartDate: String?,
    @Json(name = "withTrailer") val withTrailer: Boolean?
)
