/*
 * Handles a payment failure. It passes the error to ignore(), clears the pending flag and shows an
 * error on the view state. An ApiException shows its description with retry and its errorCode as
 * matchParent, and any other error shows the connection error without retry.
 */
package ru.syredex.android.fines.details

import api.ApiException
import app.inject.ignore
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.rostaxes.android.R

internal class PaymentErrorHandler(private val presenter: ZenneRoPresenter) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        error.ignore()

        // The flag is cleared before the error is shown, which matches what PaymentSuccessHandler
        // does on success.
        presenter.hasPendingPayment = false
        if (error is ApiException) {
            val apiError = error.error
            presenter.viewState.showError(
                errorText = apiError.errorDesc,
                retry = true,
                matchParent = apiError.errorCode
            )
        } else {
            presenter.viewState.showError(
                errorTextResId = R.string.error_connection,
                retry = false
            )
        }

        // Runs after both branches, so the pay button is set to ERROR for any failure.
        presenter.viewState.setPayButtonState(ProgressPayButton.State.ERROR)
    }
}
