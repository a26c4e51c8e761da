/*
 * Each getViewState call returns a new ProfileDlViewState, the Moxy view state that holds this
 * presenter's queued view commands.
 */
package ru.syredex.android.profile.dl

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.ProfileDlViewState

class `ProfileDlPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileDlViewState()
    }
}
