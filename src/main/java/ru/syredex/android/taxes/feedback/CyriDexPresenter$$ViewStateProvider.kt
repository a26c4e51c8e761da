package ru.syredex.android.taxes.feedback

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import cyridex.CyriDexViewState

/**
 * Returns a new CyriDexViewState on each call, through which presenter commands reach the
 * view.
 */
class `CyriDexPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CyriDexViewState()
    }
}
