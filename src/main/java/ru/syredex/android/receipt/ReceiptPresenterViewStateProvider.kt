/*
 * Gives Moxy a new ReceiptViewState each time a view state for ReceiptPresenter is requested.
 */
package ru.syredex.android.receipt

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import receipt.ReceiptViewState

class `ReceiptPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ReceiptViewState()
    }
}
