/*
 * Turns a debt-payment request into a prepay URL plus the SBP bank list. loadPaymentIds chooses
 * which ids to pay from the debt type, taking them from the params or, for taxes, from unpaid rows
 * in the database, and caps them at 120. buildWithoutSchedule then passes those ids to
 * PrepayUrlUseCase and, in parallel, fetches the banks, joining both into one Result.
 */
package payment3

import io.reactivex.rxkotlin.Singles
import app.action.SingleArgAction
import io.reactivex.Single
import recurring.GetSbpBanksUseCase
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import app.inject.applyIoMainSingle

class DebtPaymentUseCase(
    private val database: Database,
    private val getSbpBanksUseCase: GetSbpBanksUseCase,
    private val getPrepayUrlUseCase: PrepayUrlUseCase
) : SingleArgAction<DebtPaymentUseCase.Params, DebtPaymentUseCase.Result>() {

    data class Params(
        val fineIds: List<String>,
        val orderIds: List<String>,
        val taxIds: List<String>,
        val paymentType: DebtType,
        val partialAmount: Long?,
        val isPayAllTaxes: Boolean,
        val document: Tax.Document?
    )

    /**
     * run wraps the same chain with applyIoMainSingle, while buildWithoutSchedule leaves threading
     * to the caller.
     */
    override fun run(params: Params) = buildWithoutSchedule(params).applyIoMainSingle()

    fun buildWithoutSchedule(params: Params): Single<Result> {
        /**
         * The URL request needs the ids, so it waits for them; zip fails the whole Result if
         * either the URL or the bank request errors.
         */
        return loadPaymentIds(params).flatMap { ids ->
            Singles.zip(
                getPrepayUrlUseCase.requestPrepayUrl(PrepayUrlUseCase.Params(ids, params.paymentType, params.partialAmount)),
                getSbpBanksUseCase.getSbpBanks()
            )
        }
            .map { Result(it.first, it.second) }
    }

    private fun loadPaymentIds(params: Params): Single<List<String>> = Single.fromCallable {
        params
    }.flatMap {
        when (it.paymentType) {
            DebtType.FINE -> buildFineDebts(params)
            DebtType.TAX -> when {
                // A non-null document takes precedence over isPayAllTaxes, and explicit taxIds are
                // used only when neither applies.
                params.document != null -> loadTaxDebtsByDocument(params.document)
                params.isPayAllTaxes -> loadAllTaxDebts()
                else -> Single.fromCallable {
                    val taxIds = mutableListOf<String>()
                    taxIds.addAll(params.taxIds)
                    taxIds
                }
            }
        }
    }.map {
        // At most 120 debts go into one payment
        if (it.size > 120) {
            // For example, 150 ids become the first 120 in their original order.
            it.subList(0, 120)
        } else {
            it
        }
    }

    private fun loadAllTaxDebts() = database.taxDao().getUnpaid().map { list ->
        list.map { it.id.toString() }.toMutableList()
    }

    private fun loadTaxDebtsByDocument(document: Tax.Document) =
        database.taxDao().findUnpaidByKey(document.type.value, document.number).map { list ->
            list.map { it.id.toString() }.toMutableList()
        }

    private fun buildFineDebts(params: Params): Single<List<String>> = Single.fromCallable {
        val fineIds = mutableListOf<String>()
        // Order ids come before fine ids, so when there are more than 120 in total the fine ids
        // are cut first.
        fineIds.addAll(params.orderIds)
        fineIds.addAll(params.fineIds)
        fineIds
    }

    data class Result(
        val prepayUrl: String,
        val sbpBanks: List<*>
    )

}
