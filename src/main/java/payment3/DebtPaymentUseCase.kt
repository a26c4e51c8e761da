package payment3

import ac.e_2
import app.action.SingleArgAction
import db.u_2
import recurring.GetSbpBanksUseCase
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import rx.applyIoMainSingle

/**
 * Turns the selected debts into one list of ids, then requests a prepay URL for those ids and the
 * SBP bank list, and returns both together.
 */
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

    override fun run(params: Params) = buildWithoutSchedule(params).applyIoMainSingle()

    fun buildWithoutSchedule(params: Params): u_2<Result> {
        return loadPaymentIds(params).l { ids ->
            e_2.a_5.a(
                getPrepayUrlUseCase.requestPrepayUrl(PrepayUrlUseCase.Params(ids, params.paymentType, params.partialAmount)),
                getSbpBanksUseCase.getSbpBanks()
            )
        }
            .r { Result(it.first, it.second) }
    }

    private fun loadPaymentIds(params: Params): u_2<List<String>> = u_2.o {
        params
    }.l {
        when (it.paymentType) {
            DebtType.FINE -> buildFineDebts(params)
            DebtType.TAX -> when {
                // A document takes precedence over isPayAllTaxes, and both take precedence over
                // the explicit taxIds.
                params.document != null -> loadTaxDebtsByDocument(params.document)
                params.isPayAllTaxes -> loadAllTaxDebts()
                else -> u_2.o {
                    val taxIds = mutableListOf<String>()
                    taxIds.addAll(params.taxIds)
                    taxIds
                }
            }
        }
    }.r {
        // At most 120 debts go into one payment
        if (it.size > 120) {
            // Keeps the first 120 in list order; with 150 ids, the last 30 are left out of this
            // payment.
            it.subList(0, 120)
        } else {
            it
        }
    }

    private fun loadAllTaxDebts() = database.taxDao().allTaxDebts.r { list ->
        list.map { it.id }.toMutableList()
    }

    private fun loadTaxDebtsByDocument(document: Tax.Document) =
        database.taxDao().getTaxDebtsByDocument(document.type.value, document.number).r { list ->
            list.map { it.id }.toMutableList()
        }

    private fun buildFineDebts(params: Params): u_2<List<String>> = u_2.o {
        val fineIds = mutableListOf<String>()
        // Orders go before fines, so when the list is cut to 120, orders are kept first.
        fineIds.addAll(params.orderIds)
        fineIds.addAll(params.fineIds)
        fineIds
    }

    data class Result(
        val prepayUrl: String,
        val sbpBanks: List<*>
    )

}
