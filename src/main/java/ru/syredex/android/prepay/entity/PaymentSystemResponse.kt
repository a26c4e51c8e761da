/*
 * Names a payment system and the ids it can pay; both values are required in the JSON.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentSystemResponse(
	@Json(name = "paymentSystem")
	val paymentSystem: String,
	@Json(name = "canBePaidIds")
	val canBePaidIds: List<Long>
)
