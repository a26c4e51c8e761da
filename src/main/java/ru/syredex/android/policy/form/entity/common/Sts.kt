/*
 * Pairs an optional date and number, both kept as the strings read from JSON.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sts(
    @Json(name = "date") val date: String?,
    @Json(name = "number") val number: String?
)
