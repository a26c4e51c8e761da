package ru.syredex.android.fines.details.info

import info.ui.ScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this class by the presenter's name plus "$$ViewStateProvider"
internal class `InfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new ScreenViewState on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ScreenViewState()
}
