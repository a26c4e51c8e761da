/*
 * Keeps the payment types as a JSON string in preferences and mirrors them in a BehaviorSubject,
 * so flow subscribers get the last saved value right away. A refresh fetches both lists from the
 * API and saves them, and saving writes preferences first and then emits the new value. Reads fall
 * back to a card-only pair when nothing is stored or the JSON parses to null.
 */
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

    /**
     * Seeded once at construction from preferences, so the first subscriber sees the stored or
     * card-only value without waiting for a refresh.
     */
    private val paymentTypesSubject: io.reactivex.subjects.BehaviorSubject<PaymentTypes> = io.reactivex.subjects.BehaviorSubject.createDefault(readPaymentTypes())

    /**
     * Читает сохранённые методы оплаты; если их нет, возвращает оплату картой.
     */
    private fun readPaymentTypes(): PaymentTypes {
        // An empty stored string means nothing was saved yet, and the card-only default is used in
        // that case.
        if (preferencesManager.getString(PAYMENT_TYPES).isEmpty()) {
            return PaymentTypes(listOf(PaymentType.CARD), listOf(PaymentType.CARD))
        }
        return moshi.adapter(PaymentTypes::class.java).fromJson(preferencesManager.getString(PAYMENT_TYPES))
            ?: PaymentTypes(listOf(PaymentType.CARD), listOf(PaymentType.CARD))
    }

    /**
     * Completes only after the fetched lists are stored and emitted; an API error ends the chain
     * before anything is saved.
     */
    fun refreshPaymentTypes(): io.reactivex.Completable {
        return api.getPaymentTypes()
            .map { PaymentTypes(it.availablePaymentTypes, it.activePaymentTypes) }
            .flatMapCompletable { savePaymentTypes(it) }
    }

    /**
     * Reads preferences when subscribed to, not the subject, so it returns whatever is stored at
     * that moment.
     */
    fun getPaymentTypesOnce(): io.reactivex.Single<PaymentTypes> = io.reactivex.Single.fromCallable { readPaymentTypes() }

    fun savePaymentTypes(paymentTypes: PaymentTypes): io.reactivex.Completable = io.reactivex.Completable.fromAction {
        // Storage is written before the emission, so a subscriber that reacts by calling
        // getPaymentTypesOnce already reads the new value.
        preferencesManager.putString(PAYMENT_TYPES, moshi.adapter(PaymentTypes::class.java).toJson(paymentTypes))
        paymentTypesSubject.onNext(paymentTypes)
    }

    /**
     * With LATEST, a slow consumer skips intermediate values and gets only the newest one.
     */
    fun getPaymentTypesFlow(): io.reactivex.Flowable<PaymentTypes> = paymentTypesSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST)

    /**
     * A list that is missing from the JSON falls back to its empty default.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class PaymentTypes(
        @param:Json(name = "availablePaymentTypes") val availablePaymentTypes: List<PaymentType> = emptyList(),
        @param:Json(name = "activePaymentTypes") val activePaymentTypes: List<PaymentType> = emptyList()
    ) : Parcelable

    companion object {
        private const val PAYMENT_TYPES = "payment_types"
    }
}
