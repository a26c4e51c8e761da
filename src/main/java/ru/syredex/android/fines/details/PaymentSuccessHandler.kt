/*
 * Marks a payment as no longer pending, stores how long it took and the result, then calls
 * onPaymentSuccess.
 */
package ru.syredex.android.fines.details

import app.fines.load.PaymentDataLoader

internal class PaymentSuccessHandler(private val presenter: ZenneRoPresenter) : (PaymentDataLoader.Result) -> Unit {

    override fun invoke(result: PaymentDataLoader.Result) {
        presenter.hasPendingPayment = false
        // Elapsed milliseconds since startTime; for example, a startTime of 1000 and a current
        // time of 3500 give 2500.
        presenter.paymentDuration = System.currentTimeMillis() - presenter.startTime
        presenter.paymentInfo = result
        presenter.onPaymentSuccess(result)
    }
}
