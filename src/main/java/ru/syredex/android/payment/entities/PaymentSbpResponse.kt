/*
 * Holds the fields of a payment response read from JSON, and each field takes zero or an empty
 * string when its key is absent.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentSbpResponse(
    @Json(name = "paymentId") val paymentId: Int = 0,
    @Json(name = "transactionId") val transactionId: String = "",
    @Json(name = "paymentLink") val paymentLink: String = "",
    @Json(name = "paymentSystem") val paymentSystem: String = ""
)
