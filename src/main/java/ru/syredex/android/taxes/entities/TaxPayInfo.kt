/*
 * Describes a tax payment's state, text, date, amount and file link, which Moshi reads from JSON
 * and Parcelize makes parcelable. The nested PayStatus maps JSON state strings to enum constants.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TaxPayInfo(
    @Json(name = "state") val payStatus: PayStatus,
    @Json(name = "stateText") val text: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "amount") val amount: Long?,
    @Json(name = "fileUrl") val fileUrl: String?
) : Parcelable {

    @Parcelize
    enum class PayStatus(val value: String) : Parcelable {
        IN_PROGRESS("inprogress"),
        PAID("paid"),
        PAID_PARTIALLY("paid_partially"),
        PAID_FORCE("paid_force"),
        CLOSED("closed"),
        ;

        /**
         * These are Moshi adapter methods. A string is looked up by its wire value, and any other
         * token, such as null, a number or an object, is skipped and read as IN_PROGRESS. While
         * this adapter is registered, it therefore yields no null status.
         */
        class Adapter {

            @FromJson
            fun fromJson(reader: JsonReader): PayStatus = when (reader.peek()) {
                JsonReader.Token.STRING -> reader.nextString().let(PayStatus::fromValue)
                else -> {
                    reader.skipValue()
                    IN_PROGRESS
                }
            }

            @ToJson
            fun toJson(payStatus: PayStatus): String = payStatus.value

        }

        companion object {

            /**
             * Unknown or null strings also fall back to IN_PROGRESS, so "refunded" yields
             * IN_PROGRESS.
             */
            fun fromValue(value: String?): PayStatus = values().firstOrNull { it.value == value } ?: IN_PROGRESS

        }

    }

}
