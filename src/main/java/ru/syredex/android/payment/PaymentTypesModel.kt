package ru.syredex.android.payment

import android.os.Parcelable
import api.FinesApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import kotlinx.parcelize.Parcelize
import app.review.AppPreferences
import ru.syredex.android.payment.entities.PaymentType

/**
 * Местный репозиторий для методов оплаты.
 */
class PaymentTypesModel(
    private val api: FinesApi,
    private val preferencesManager: AppPreferences,
    private var moshi: Moshi
) {

    private val paymentTypesSubject: cc.a_2<PaymentTypes> = cc.a_2.E(readPaymentTypes())

    /**
     * Читает сохранённые методы оплаты; если их нет, возвращает оплату картой.
     */
    private fun readPaymentTypes(): PaymentTypes {
        // An empty stored value means nothing was saved yet, so both lists default to card payment
        // only.
        if (preferencesManager.getString(PAYMENT_TYPES).isEmpty()) {
            return PaymentTypes(listOf(PaymentType.CARD), listOf(PaymentType.CARD))
        }
        // If the stored JSON parses to null, the same card-only pair is used.
        return moshi.adapter(PaymentTypes::class.java).fromJson(preferencesManager.getString(PAYMENT_TYPES))
            ?: PaymentTypes(listOf(PaymentType.CARD), listOf(PaymentType.CARD))
    }

    fun refreshPaymentTypes(): db.b_2 {
        return api.getPaymentTypes()
            .r { PaymentTypes(it.availablePaymentTypes, it.activePaymentTypes) }
            .m { savePaymentTypes(it) }
    }

    fun getPaymentTypesOnce(): db.u_2<PaymentTypes> = db.u_2.o { readPaymentTypes() }

    /**
     * Preferences are written before the new value is pushed, so a read triggered by that value
     * finds the same data stored.
     */
    fun savePaymentTypes(paymentTypes: PaymentTypes): db.b_2 = db.b_2.p {
        preferencesManager.putString(PAYMENT_TYPES, moshi.adapter(PaymentTypes::class.java).toJson(paymentTypes))
        paymentTypesSubject.c(paymentTypes)
    }

    fun getPaymentTypesFlow(): db.h_2<PaymentTypes> = paymentTypesSubject.B(db.a_2.LATEST)

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class PaymentTypes(
        @param:Json(name = "availablePaymentTypes") val availablePaymentTypes: List<PaymentType> = emptyList(),
        @param:Json(name = "activePaymentTypes") val activePaymentTypes: List<PaymentType> = emptyList()
    ) : Parcelable

    companion object {
        /**
         * Preference key for the saved JSON. Renaming it sends saved types back to the card
         * default.
         */
        private const val PAYMENT_TYPES = "payment_types"
    }
}
