/*
 * Supplies the Moxy view state for FullscreenAddDlPopupPresenter, creating a new ActivityViewState
 * on each call.
 */
package ru.syredex.android.main.popup.v2.view.content.fullscreen.dl

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.view.ActivityViewState

class `FullscreenAddDlPopupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ActivityViewState()
}
