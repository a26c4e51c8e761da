package ru.syredex.android.fines.details

import app.info.FinesDetailsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name, so the name must stay as is.
class `ZenneRoPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a fresh view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> = FinesDetailsViewState()
}
