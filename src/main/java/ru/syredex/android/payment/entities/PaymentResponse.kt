/*
 * Holds a payment reply that Moshi fills from JSON keys named like the fields; an absent key
 * leaves its field at zero, an empty string or false.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentResponse (

        @Json(name = "paymentId")
        val paymentId: Int = 0,

        @Json(name = "transactionId")
        val transactionId: String = "",

        @Json(name = "gateURL")
        val gateURL: String = "",

        @Json(name = "is3ds")
        val is3ds: Boolean = false
)
