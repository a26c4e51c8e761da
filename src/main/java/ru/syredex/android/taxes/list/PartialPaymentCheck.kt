/*
 * Wraps the presenter's partial-payment check as a no-argument Boolean function.
 */
package ru.syredex.android.taxes.list

internal class PartialPaymentCheck(
    private val presenter: TaxesListPresenter,
) : () -> Boolean {

    override fun invoke() = presenter.isPartialPaymentAvailable()
}
