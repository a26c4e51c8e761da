/*
 * Each getViewState call returns a new ProfileViewState from app.profile.view as this presenter's
 * Moxy view state.
 */
package ru.syredex.android.profile.transport.dc

import app.profile.view.ProfileViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileDcPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileViewState()
}
