/*
 * Creates a new SettingsUserTransferViewState on each getViewState call, giving Moxy the state
 * object that stores and replays commands sent to the view.
 */
package ru.syredex.android.settings.usertransfer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import usertransfer.SettingsUserTransferViewState

class `SettingsUserTransferPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        SettingsUserTransferViewState()
}
