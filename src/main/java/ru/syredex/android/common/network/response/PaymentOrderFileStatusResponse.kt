/*
 * Holds the integer ppStatus read from a JSON response. It is marked for Moshi adapter generation.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentOrderFileStatusResponse(
    @Json(name = "ppStatus")
    val ppStatus: Int
) {
    companion object
}
