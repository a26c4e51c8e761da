/*
 * Supplies Moxy with a new ProfileViewState each time it asks this provider for the presenter's
 * view state.
 */
package ru.syredex.android.profile.top

import app.model.ProfileViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileViewState()
    }
}
