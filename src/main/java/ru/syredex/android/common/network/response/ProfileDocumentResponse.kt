/*
 * Response holding one ProfileDocument under the JSON key profileDocument, which Moshi serialises
 * with ProfileDocumentResponseJsonAdapter.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.ProfileDocument

@JsonClass(generateAdapter = true)
data class ProfileDocumentResponse(
    @Json(name = "profileDocument")
    val profileDocument: ProfileDocument
)
