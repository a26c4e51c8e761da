/*
 * Each getViewState call returns a new TransferProcessViewState, which needs no import and so
 * lives in this package.
 */
package ru.syredex.android.registration.inner.transfer.process

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `UserTransferProcessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TransferProcessViewState()
    }
}
