/*
 * Zero-argument action that calls refresh on the presenter each time it is invoked.
 */
package ru.syredex.android.prepay

internal class ReloadAction(val presenter: PrepayPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.refresh()
    }
}
