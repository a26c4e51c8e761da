package ru.syredex.android.profile.passport

import passport.ProfilePassportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new ProfilePassportViewState for the presenter.
 */
class `ProfilePassportPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfilePassportViewState()
}
