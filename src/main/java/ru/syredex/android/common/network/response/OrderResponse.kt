/*
 * Holds the non-null order read from the "order" key, parsed by OrderResponseJsonAdapter.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Order

@JsonClass(generateAdapter = true)
data class OrderResponse(
    @Json(name = "order")
    val order: Order
)
