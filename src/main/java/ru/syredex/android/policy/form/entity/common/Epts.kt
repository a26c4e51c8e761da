/*
 * Carries a nullable date string and number string, mapped from JSON by Moshi.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Epts(
    @Json(name = "date") val date: String?,
    @Json(name = "number") val number: String?
)
