package app.usecase

import api.AutoPaymentApi
import app.action.CompletableArgAction
import app.analytics.AnalyticsTracker
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import ru.syredex.android.autopayment.entity.AutoPayment

/**
 * Saves the conditions of an active auto payment (POST autopayment/configurations/{id}). The
 * fields use the names the server returns them under: conditions[FINE_AMOUNT] carries the amount
 * limit, for example TO_500.
 */
class EditAutoPaymentUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsTracker
) : CompletableArgAction<AutoPayment>() {

    override fun build(arg: AutoPayment): Completable =
        api.updateAutoPayment(arg.id, mapOf<String, Any>("conditions[FINE_AMOUNT]" to arg.conditions.amount.value))
            .applyIoMainCompletable()
}
