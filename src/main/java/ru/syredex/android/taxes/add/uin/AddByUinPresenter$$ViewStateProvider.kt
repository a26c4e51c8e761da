/*
 * Supplies a new UinViewState on each call to serve as the command queue for AddByUinPresenter's
 * view.
 */
package ru.syredex.android.taxes.add.uin

import app.uin.UinViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddByUinPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return UinViewState()
    }
}
