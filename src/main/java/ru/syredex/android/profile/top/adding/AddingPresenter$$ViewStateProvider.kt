/*
 * Each getViewState call returns a new AddingViewState from addingview as the Moxy view state for
 * this presenter.
 */
package ru.syredex.android.profile.top.adding

import addingview.AddingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return AddingViewState()
    }
}
