/*
 * Loads the user's recurring payment cards. run adds the applyIoMainSingle step, while
 * getRecurringCards gives the bare Single for other use cases to combine.
 */
package recurring

import api.AutoPaymentApi
import app.action.SingleArgAction
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard as PaymentRecurringCard
import app.inject.applyIoMainSingle
import app.inject.booleanToInt

class GetRecurringCardsUseCase(
    private val api: AutoPaymentApi
) : SingleArgAction<GetRecurringCardsUseCase.Params, List<PaymentRecurringCard>>() {

    override fun run(params: Params) = getRecurringCards(params)
        .applyIoMainSingle()

    /**
     * When isTax is null, both query values are null and paymentSystem is ignored. When isTax is
     * set, it is sent as a string through booleanToInt together with paymentSystem. Null cards
     * become an empty list.
     */
    fun getRecurringCards(params: Params) =
        api.getRecurringInfo(params.isTax?.booleanToInt()?.toString(), params.isTax?.let { params.paymentSystem })
            .map { it.cards.orEmpty() }
            .onErrorReturn(::emptyListOnError) // Если при запросе информации по рекуррентным платежам возникла ошибка - не обрабатываем её

    private fun emptyListOnError(throwable: Throwable): List<PaymentRecurringCard> = listOf()

    data class Params(
        val isTax: Boolean?,
        val paymentSystem: String?
    )
}
