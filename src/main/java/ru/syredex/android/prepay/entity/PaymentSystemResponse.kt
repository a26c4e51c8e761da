package ru.syredex.android.prepay.entity

import e9.Json
import e9.JsonClass

/**
 * Neither field has a default, so JSON must supply both keys.
 */
@JsonClass(generateAdapter = true)
data class PaymentSystemResponse(
	@Json(name = "paymentSystem")
	val paymentSystem: String,
	@Json(name = "canBePaidIds")
	val canBePaidIds: List<Long>
)
