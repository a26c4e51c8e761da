package ru.syredex.android.feed.osagonotifications.dialogs.valtadex

import app.valtadex.NotificationsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider"
class `ValtaDexPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Builds a new NotificationsViewState on every call, so no instance is reused between calls.
     */
    override fun getViewState(): MvpViewState<out MvpView> = NotificationsViewState()
}
