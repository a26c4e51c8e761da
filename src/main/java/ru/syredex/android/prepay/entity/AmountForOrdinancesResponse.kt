/*
 * Holds per-item amounts plus overall totals. No property has a default, so every JSON key is
 * required.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmountForOrdinancesResponse(

    @Json(name="amountsInfo")
    val amountsInfo: List<AmountInfo>,

    @Json(name="totalAmount")
    val totalAmount: Long,

    @Json(name="totalFeeAmount")
    val totalFeeAmount: Long
)
