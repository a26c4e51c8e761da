/*
 * Supplies Moxy with a fresh PtsViewState whenever this presenter's view state is requested.
 */
package ru.syredex.android.profile.transport.pts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ptsview.PtsViewState

open class `ProfilePtsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PtsViewState()
    }
}
