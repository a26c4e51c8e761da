/*
 * Each getViewState call returns a new MainViewState from app.main.view as this presenter's Moxy
 * view state.
 */
package ru.syredex.android.taxes.pager

import app.main.view.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TaxesPagerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return MainViewState()
    }
}
