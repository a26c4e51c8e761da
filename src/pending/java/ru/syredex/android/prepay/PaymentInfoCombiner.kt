/*
 * Combines five RxJava sources into one result: the fine list, saved cards, settings, the Google
 * Pay flag and the SBP banks. The non-fine values are stored on the presenter as side effects. The
 * fines are updated in place from the captured GetPaymentInfoUseCase result and the shared
 * activeIds reference. The returned Triple holds the updated fines, that same result and its
 * totalAmount.
 */
package ru.syredex.android.prepay

import io.reactivex.functions.Function5
import kotlin.jvm.internal.Ref
import payment.PaymentSource
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.entity.SbpBankItem
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase.PaymentInfoResult

class PaymentInfoCombiner(
    val presenter: PrepayPresenter,
    val result: GetPaymentInfoUseCase.PaymentInfoResult,
    val activeIds: Ref.ObjectRef<MutableList<Long>>
) : Function5<List<PaymentSource>, PaymentRecurringInfoResponse, PrepaySettingsProvider.PrepaySettings, Boolean, List<SbpBankItem>, Triple<List<PaymentSource>, PaymentInfoResult, Long>> {
    override fun apply(
        fines: List<PaymentSource>,
        cards: PaymentRecurringInfoResponse,
        settings: PrepaySettingsProvider.PrepaySettings,
        isGooglePayAllowed: Boolean,
        banks: List<SbpBankItem>
    ): Triple<List<PaymentSource>, PaymentInfoResult, Long> {
        presenter.isGooglePayAllowed = isGooglePayAllowed
        presenter.knownPaymentTypes = result.paymentTypes
        presenter.cards = cards.cards?.toMutableList()
        presenter.cardState = settings
        presenter.sbpBankList = banks
        // Builds three lookups keyed by id from amountsInfo; if ids repeat, associate keeps the
        // last entry.
        val costs = result.amountsInfo.associate { it.id to it.amountToPay }
        val fees = result.amountsInfo.associate { it.id to it.discountAmount }
        val discounted = result.amountsInfo.associate { it.id to it.amount }
        fines.forEach {
            // The pay amount falls back to the current entity when the id has no entry, but
            // firstPart and secondPart become null in that case.
            it.entity = costs[it.id] ?: it.entity
            it.firstPart = fees[it.id]
            it.secondPart = discounted[it.id]
        }
        val totalCost = result.totalAmount
        // activeIds is a shared Ref, so dropping ids that cannot be paid, and any trimming below,
        // are seen by every holder of that Ref.
        activeIds.element.retainAll(result.canBePaidIds)
        // keeps at most 99 preselected ids
        if (activeIds.element.size > 99) {
            // subList is a view of the first 99 entries; for example, 120 ids leave only indices 0
            // to 98.
            activeIds.element = activeIds.element.subList(0, 99)
        }
        // map returns the same instances that apply mutated, so fines and mergedFines hold
        // identical objects.
        val mergedFines = fines.map {
            it.apply {
                isSelected = activeIds.element.contains(it.id)
                canBePaid = result.canBePaidIds.contains(it.id)
                // A fine stays checked only if it was already checked, is payable and is still
                // preselected; for example, a checked fine that was trimmed from activeIds becomes
                // unchecked.
                isChecked = isChecked && canBePaid && isSelected
            }
        }
        return Triple(mergedFines, result, totalCost)
    }
}
