/*
 * Supplies a new AfterRegistrationViewState from this package as AfterRegistrationPresenter's Moxy
 * view state.
 */
package ru.syredex.android.offer.afterreg

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AfterRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AfterRegistrationViewState()
}
