/*
 * Supplies Moxy with the communal presenter's view state, a new CommunalViewState on each call.
 */
package ru.syredex.android.communal

import communalview.CommunalViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CommunalPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return CommunalViewState()
    }
}
