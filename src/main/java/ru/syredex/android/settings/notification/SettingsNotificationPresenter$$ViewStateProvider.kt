/*
 * Creates a new NotificationViewState on each getViewState call, giving Moxy the state object that
 * stores and replays commands sent to the view.
 */
package ru.syredex.android.settings.notification

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.notification.contacts.NotificationViewState

class `SettingsNotificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        NotificationViewState()
}
