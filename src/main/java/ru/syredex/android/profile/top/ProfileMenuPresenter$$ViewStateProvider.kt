package ru.syredex.android.profile.top

import menu.ProfileMenuViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new ProfileMenuViewState for the presenter.
 */
class `ProfileMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileMenuViewState()
}
