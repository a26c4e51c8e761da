/*
 * Returns a new RestoredNotificationsViewState on each call; this is the view state Moxy uses for
 * RestoredNotificationsPresenter.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications

import app.feed4.RestoredNotificationsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RestoredNotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RestoredNotificationsViewState()
}
