/*
 * An action that only sets the presenter's hasPendingPayment to true.
 */
package ru.syredex.android.fines.details

internal class ShowLoadingAction(private val presenter: ZenneRoPresenter) : () -> Unit {

    override fun invoke() {
        presenter.hasPendingPayment = true
    }
}
