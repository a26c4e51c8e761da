/*
 * Wraps the list of PayeeInfo under the payees key, empty when built without one.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayeeInfoResponse(
        @Json(name = "payees") val payees: List<PayeeInfo> = listOf()
)
