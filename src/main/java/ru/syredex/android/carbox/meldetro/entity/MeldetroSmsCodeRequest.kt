/*
 * Carries the SMS pin as the JSON key pin, which is required and non-null.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeldetroSmsCodeRequest(@Json(name = "pin") val pin: String)
