/*
 * Carries two lists of PaymentType from a JSON response, the available ones and the active ones.
 * Both keys are required, and neither has a default.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.payment.entities.PaymentType

@JsonClass(generateAdapter = true)
data class PaymentTypeResponse(
    @Json(name = "availablePaymentTypes")
    val availablePaymentTypes: List<PaymentType>,

    @Json(name = "activePaymentTypes")
    val activePaymentTypes: List<PaymentType>
)
