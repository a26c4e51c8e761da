/*
 * Deletes a recurring card and then reloads the card list, returning the reloaded list as one
 * Single.
 */
package recurring

import app.action.SingleArgAction
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard as PaymentRecurringCard
import app.inject.applyIoMainSingle

class DeleteAndReloadRecurringCardsUseCase(
    private val deleteRecurringCardUseCase: DeleteRecurringCardUseCase,
    private val getRecurringCardsUseCase: GetRecurringCardsUseCase
) : SingleArgAction<DeleteRecurringCardUseCase.Params, List<PaymentRecurringCard>>() {

    /**
     * andThen subscribes to the reload only after the delete completes, and a failed delete skips
     * the reload. Because isTax is null, the reload sends no query values at all.
     */
    override fun run(params: DeleteRecurringCardUseCase.Params) = deleteRecurringCardUseCase
        .deleteCard(params)
        .andThen(getRecurringCardsUseCase.getRecurringCards(GetRecurringCardsUseCase.Params(isTax = null, params.paymentSystem)))
        .applyIoMainSingle()
}
