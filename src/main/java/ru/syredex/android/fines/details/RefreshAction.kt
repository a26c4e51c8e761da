/*
 * An action that asks the presenter to show its loading items.
 */
package ru.syredex.android.fines.details

internal class RefreshAction(private val presenter: ZenneRoPresenter) : () -> Unit {

    override fun invoke() {
        presenter.showLoadingItems()
    }
}
