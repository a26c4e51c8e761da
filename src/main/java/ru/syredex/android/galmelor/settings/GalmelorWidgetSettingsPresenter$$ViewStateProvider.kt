/*
 * Provides the Moxy view state for the widget settings presenter. Commands the presenter sends to
 * the view go through this object.
 */
package ru.syredex.android.galmelor.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import fensaza.GalmelorWidgetSettingsViewState

/**
 * Each call returns a new GalmelorWidgetSettingsViewState.
 */
open class `GalmelorWidgetSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return GalmelorWidgetSettingsViewState()
    }
}
