/*
 * Holds a phone number that the JSON carries under the key "msisdn".
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneResponse(
    @Json(name = "msisdn")
    val phone: String
)
