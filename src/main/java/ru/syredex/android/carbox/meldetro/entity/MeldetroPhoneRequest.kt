/*
 * Carries the phone number as the JSON key phone, which must be present and non-null.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeldetroPhoneRequest(@Json(name = "phone") val phone: String)
