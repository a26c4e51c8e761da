/*
 * Deletes a recurring card by transaction id and payment system. run adds the
 * applyIoMainCompletable step, while deleteCard returns the bare Completable for other use cases
 * to combine.
 */
package recurring

import api.AutoPaymentApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable

class DeleteRecurringCardUseCase constructor(
    private val api: AutoPaymentApi
) : CompletableArgAction<DeleteRecurringCardUseCase.Params>() {

    override fun run(params: Params) = deleteCard(params)
        .applyIoMainCompletable()

    /**
     * Has no scheduling of its own, so it can be chained inside another use case's stream.
     */
    fun deleteCard(params: Params) = api.deleteRecurringCard(params.transactionId, params.paymentSystem)

    data class Params(
        val transactionId: String,
        val paymentSystem: String,
    )
}
