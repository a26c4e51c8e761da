/*
 * Holds the saved-cards response: an optional list of BankCard entries, each mapped from
 * snake_case JSON keys. The list defaults to null, and three card fields default to empty strings
 * while paymentSystem has no default. BankCard is also Parcelable: it writes its four strings to a
 * Parcel in one fixed order, and CREATOR reads them back in that same order.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentRecurringInfoResponse(
        @Json(name = "cards")
        val cards: List<BankCard>? = null
) {
    @JsonClass(generateAdapter = true)
    data class BankCard(
            @Json(name = "transaction_id")
            val transactionId: String = "",
            @Json(name = "card")
            val card: String = "",
            @Json(name = "payment_system")
            val paymentSystem: String,
            @Json(name = "bank_name")
            val bankName: String = ""
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of these writes must match createFromParcel exactly; swapping two writes would
         * swap the values on the reading side.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(transactionId)
            dest.writeString(card)
            dest.writeString(paymentSystem)
            dest.writeString(bankName)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
             * looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BankCard> = object : Parcelable.Creator<BankCard> {
                override fun createFromParcel(source: Parcel): BankCard {
                    return BankCard(
                            transactionId = source.readString(),
                            card = source.readString(),
                            paymentSystem = source.readString(),
                            bankName = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<BankCard?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
