package app.usecase

import api.AutoPaymentApi
import app.action.CompletableArgAction
import app.analytics.AnalyticsTracker
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

/**
 * Turns an auto payment off (POST autopayment/configurations/{id}/disable); the argument is its
 * id.
 */
class DisableAutoPaymentUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsTracker
) : CompletableArgAction<Long>() {

    override fun build(arg: Long): Completable =
        api.disableAutoPayment(arg)
            .applyIoMainCompletable()
}
