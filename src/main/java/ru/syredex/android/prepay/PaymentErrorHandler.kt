/*
 * Reacts to a failure through the presenter's view: an AutoPaymentException hides the fake premium
 * block, and anything else shows its error state; either way the throwable then goes to ignore().
 */
package ru.syredex.android.prepay

import api.AutoPaymentException
import app.inject.ignore

internal class PaymentErrorHandler(val presenter: PrepayPresenter) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        val throwable = it
        if (throwable is AutoPaymentException) {
            presenter.viewState.setFakePremiumVisibility(false)
        } else {
            presenter.viewState.showFakePremiumError()
        }
        throwable.ignore()
    }
}
