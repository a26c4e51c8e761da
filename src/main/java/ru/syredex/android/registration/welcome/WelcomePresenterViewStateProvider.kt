package ru.syredex.android.registration.welcome

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new WelcomeViewState, so presenters never share view state.
 */
class `WelcomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return WelcomeViewState()
    }
}
