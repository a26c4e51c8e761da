/*
 * Supplies the Moxy view state for the presenter, creating a new UinViewState on each call.
 */
package ru.syredex.android.uin

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.uin.UinViewState

class `RenbeLixPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return UinViewState()
    }
}
