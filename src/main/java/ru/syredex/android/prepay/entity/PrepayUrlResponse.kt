/*
 * Moshi model of a response with one prepay URL, which is empty when absent.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrepayUrlResponse(

    @Json(name = "prepayUrl")
    val prepayUrl: String = ""
)
