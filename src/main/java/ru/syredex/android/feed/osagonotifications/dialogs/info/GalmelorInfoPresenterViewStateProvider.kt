package ru.syredex.android.feed.osagonotifications.dialogs.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import dialog.GalmelorInfoViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider"
class `GalmelorInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Builds a new GalmelorInfoViewState on every call; no instance is reused.
     */
    override fun getViewState(): MvpViewState<out MvpView> = GalmelorInfoViewState()
}
