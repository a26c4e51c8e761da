package ru.syredex.android.feed.notifications.user

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import web.NotificationsWebViewState

/**
 * Returns a new NotificationsWebViewState each time a view state is requested.
 */
class `UserNotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return NotificationsWebViewState()
    }
}
