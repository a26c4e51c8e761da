/*
 * Returns a new UserTransferViewState on every getViewState call, so Moxy gets a fresh view-state
 * instance each time it asks.
 */
package ru.syredex.android.help

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.usertransfer.UserTransferViewState

class `HelpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return UserTransferViewState()
    }
}
