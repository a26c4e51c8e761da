/*
 * Creates a fresh FinesListViewState each time the view state for FinesListPresenter is requested.
 */
package ru.syredex.android.fines.list

import app.fines.list.FinesListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FinesListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FinesListViewState()
}
