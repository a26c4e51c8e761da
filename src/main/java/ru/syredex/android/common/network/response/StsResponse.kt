/*
 * Wraps one non-null Sts value read from the "sts" key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Sts

@JsonClass(generateAdapter = true)
data class StsResponse(
    @Json(name = "sts")
    val sts: Sts,
)
