/*
 * Holds a response whose tax may be null but whose profile is required, read from the keys tax and
 * profile.
 */
package ru.syredex.android.uin.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Profile

@JsonClass(generateAdapter = true)
data class TaxUinInfoResponse(
    @Json(name = "tax") val tax: Tax?,
    @Json(name = "profile") val profile: Profile
)
