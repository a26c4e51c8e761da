package ru.syredex.android.common.ui.webview

import app.ui.main.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name
class `FullscreenWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * The presenter's commands to MainView go through this state, which replays them to a view
     * that attaches later.
     */
    override fun getViewState(): MvpViewState<out MvpView> = MainViewState()
}
