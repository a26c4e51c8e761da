package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Passport

/**
 * Both a missing and a null "passport" key make parsing fail, since the field has no default.
 */
@JsonClass(generateAdapter = true)
data class PassportResponse(
    val passport: Passport
)
