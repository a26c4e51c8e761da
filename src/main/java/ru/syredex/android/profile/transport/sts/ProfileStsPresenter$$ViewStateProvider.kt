package ru.syredex.android.profile.transport.sts

import stsview.ProfileStsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new ProfileStsViewState for the presenter.
 */
class `ProfileStsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileStsViewState()
}
