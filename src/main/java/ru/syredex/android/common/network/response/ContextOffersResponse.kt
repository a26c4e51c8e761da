/*
 * Wraps the list found under the JSON key "contextOffers"; the list is required and cannot be
 * null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.ContextOffer

@JsonClass(generateAdapter = true)
data class ContextOffersResponse(
    @Json(name = "contextOffers")
    val contextOffers: List<ContextOffer>
)
