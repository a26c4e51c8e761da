/*
 * Gives Moxy a TransportBottomMenuViewState for TransportBottomMenuPresenter, creating a new one
 * on each getViewState call.
 */
package ru.syredex.android.profile.transport.dialog.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import profile.transport.menu.TransportBottomMenuViewState

/**
 * Создает ViewState для [TransportBottomMenuPresenter]
 */
class `TransportBottomMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TransportBottomMenuViewState()
    }
}
