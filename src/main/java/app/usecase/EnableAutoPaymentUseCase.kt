package app.usecase

import api.AutoPaymentApi
import app.action.CompletableArgAction
import app.analytics.AnalyticsTracker
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

/**
 * Turns an inactive auto payment back on (POST autopayment/configurations/{id}/enable); the
 * argument is its id.
 */
class EnableAutoPaymentUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsTracker
) : CompletableArgAction<Long>() {

    override fun build(arg: Long): Completable =
        api.enableAutoPayment(arg)
            .applyIoMainCompletable()
}
