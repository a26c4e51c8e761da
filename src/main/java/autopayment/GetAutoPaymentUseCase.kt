/*
 * Builds a Single that fetches the auto payment configurations.
 */
package autopayment

import api.AutoPaymentApi
import app.action.SingleAction
import app.analytics.AnalyticsTracker
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.autopayment.entity.AutoPayment

/**
 * Loads the user's auto payment configurations (GET autopayment/configurations).
 */
class GetAutoPaymentUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsTracker
) : SingleAction<List<AutoPayment>>() {

    /**
     * map drops the response wrapper so subscribers get only the configurations list;
     * applyIoMainSingle comes last so it covers the whole chain.
     */
    override fun build(): Single<List<AutoPayment>> =
        api.getAutoPayments()
            .map { it.configurations }
            .applyIoMainSingle()
}
