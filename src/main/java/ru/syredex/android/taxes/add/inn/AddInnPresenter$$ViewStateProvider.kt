/*
 * Gives the framework a new AddInnViewState each time one is requested for this presenter.
 */
package ru.syredex.android.taxes.add.inn

import tax.inn.AddInnViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddInnPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return AddInnViewState()
    }
}
