/*
 * Supplies Moxy with a ScreenViewState as the view state behind DocumentPresenter's viewState
 * calls.
 */
package ru.syredex.android.document

import app.screen.ScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DocumentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ScreenViewState()
}
