package ru.syredex.android.profile.snils

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import snilsscreen.ProfileSnilsViewState

// Moxy finds this provider by the presenter's class name
class `ProfileSnilsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new view state rather than a shared one.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileSnilsViewState()
    }
}
