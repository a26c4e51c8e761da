/*
 * Carries the one required url field parsed from a document JSON object.
 */
package ru.syredex.android.document

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentResponse(@Json(name = "url") val url: String)
