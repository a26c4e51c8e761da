package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Offer

/**
 * The offers of GET offer; offers is required.
 */
@JsonClass(generateAdapter = true)
data class OffersResponse(
    @Json(name = "offers")
    val offers: List<Offer>
)
