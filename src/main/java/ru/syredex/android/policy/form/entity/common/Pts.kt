/*
 * Holds a Pts date and number as optional strings, read from JSON keys of the same names.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pts(
        @Json(name = "date")
        val date: String?,
        @Json(name = "number")
        val number: String?
)
