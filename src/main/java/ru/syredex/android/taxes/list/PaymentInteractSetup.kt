/*
 * Sets up completable callbacks for payment: it passes false to both loading setters and registers
 * PaymentFailureLogger as the error handler, with false as the flag.
 */
package ru.syredex.android.taxes.list

import ru.syredex.android.common.mvp.BasePresenter

internal object PaymentInteractSetup : (BasePresenter.CompletableCallbacks) -> Unit {

    override fun invoke(interact: BasePresenter.CompletableCallbacks) {
        interact.applyInteraction()
    }

    private fun BasePresenter.CompletableCallbacks.applyInteraction() {
        setStartLoading(false)
        setCompleteLoading(false)
        setOnError(false, PaymentFailureLogger)
    }
}
