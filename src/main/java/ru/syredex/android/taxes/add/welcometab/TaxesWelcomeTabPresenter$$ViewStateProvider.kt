/*
 * Each getViewState call returns a new WelcomeTabViewState from taxes.welcome, the Moxy view state
 * this presenter sends commands through.
 */
package ru.syredex.android.taxes.add.welcometab

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxes.welcome.WelcomeTabViewState

class `TaxesWelcomeTabPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return WelcomeTabViewState()
    }
}
