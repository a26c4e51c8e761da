/*
 * Models a payment status response whose paymentStatus the nested adapter reads from an integer
 * code.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader

@JsonClass(generateAdapter = true)
internal data class PaymentStatusResponse(
        @Json(name = "paymentStatus") val paymentStatus: PaymentStatus
) {

    enum class PaymentStatus {
        ERROR,
        SUCCESS,
        PRE_SUCCESS
    }

    class PaymentStatusAdapter {

        /**
         * Maps a JSON null to ERROR and maps an integer by its sign: -2 gives ERROR, 0 gives
         * SUCCESS and 3 gives PRE_SUCCESS. A value that nextInt cannot read as an int throws.
         */
        @FromJson
        fun fromJson(reader: JsonReader): PaymentStatus {
            return if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                PaymentStatus.ERROR
            } else {
                val status: Int = reader.nextInt()
                when {
                    status < 0 -> PaymentStatus.ERROR
                    status > 0 -> PaymentStatus.PRE_SUCCESS
                    else -> PaymentStatus.SUCCESS
                }
            }
        }
    }
}
