package app.usecase

import api.AutoPaymentApi
import app.action.SingleArgAction
import app.analytics.AnalyticsTracker
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.autopayment.entity.AutoPaymentRegistrationResponse

/**
 * Creates an auto payment for the car with the given STS number (POST autopayment/configurations).
 * The fields use the names the server returns configurations under. The response holds the new
 * configuration's id.
 */
class RegistrationAutoPaymentUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsTracker
) : SingleArgAction<RegistrationAutoPaymentUseCase.RegistrationRequest, AutoPaymentRegistrationResponse>() {

    data class RegistrationRequest(val tsNumber: String, val amount: AutoPayment.FineAmount)

    override fun build(arg: RegistrationRequest): Single<AutoPaymentRegistrationResponse> =
        api.createAutoPayment(
            mapOf<String, Any>(
                "stsNumber" to arg.tsNumber,
                "conditions[FINE_AMOUNT]" to arg.amount.value
            )
        ).applyIoMainSingle()
}
