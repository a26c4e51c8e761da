/*
 * Tells Moxy which view state holds and replays the view commands of
 * NotificationsSettingsPresenter.
 */
package ru.syredex.android.galmelor.notifications.settings

import app.notifications.settings.NotificationsSettingsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `NotificationsSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new NotificationsSettingsViewState, and nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> = NotificationsSettingsViewState()
}
