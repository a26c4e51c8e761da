/*
 * Holds preload values: two booleans, a list of strings, a Long named wait and another boolean.
 * Every field has a default, so {} parses to false, false, an empty list, 0 and false.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreloadResponse (
    @Json(name = "talvevik")
    val talvevik: Boolean = false,

    @Json(name = "taxeslist")
    val taxeslist: Boolean = false,

    @Json(name = "updateGibddFines")
    val updateGibddFines: List<String> = emptyList(),

    @Json(name = "wait")
    val wait: Long = 0L,

    @Json(name = "emptyData")
    val emptyData: Boolean = false
)
