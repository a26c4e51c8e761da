package ru.syredex.android.feed.osagonotifications.dialogs.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import dialog.DisableNotificationsViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider"
class `DisableNotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Builds a new DisableNotificationsViewState on every call; no instance is reused.
     */
    override fun getViewState(): MvpViewState<out MvpView> = DisableNotificationsViewState()
}
