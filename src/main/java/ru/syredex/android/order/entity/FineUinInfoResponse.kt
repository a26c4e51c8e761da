/*
 * Holds an optional fine and an optional profile, read by Moshi from the "fine" and "profile" JSON
 * keys.
 */
package ru.syredex.android.order.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.profile.entities.Profile

@JsonClass(generateAdapter = true)
data class FineUinInfoResponse(

    @Json(name = "fine")
    val fine: Fine?,

    @Json(name = "profile")
    val profile: Profile?

)
