package ru.syredex.android.taxes.add.showhidden

import kp.HiddenInnsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by its name to build HiddenInnsViewState.
 */
class `ShowHiddenInnsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = HiddenInnsViewState()
}
