/*
 * Carries an item's id, amount, amount to pay and discount. Every field defaults to 0 when its
 * JSON key is absent, and the class is Parcelable.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AmountInfo(

    @Json(name="id")
    val id: Long = 0,

    @Json(name="amount")
    val amount: Long = 0,

    @Json(name="amountToPay")
    val amountToPay: Long = 0,

    @Json(name="discountAmount")
    val discountAmount: Long = 0
) : Parcelable
