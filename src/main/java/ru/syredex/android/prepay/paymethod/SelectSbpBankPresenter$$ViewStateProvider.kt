/*
 * Each getViewState call returns a new SelectSbpBankViewState from views, as the Moxy view state
 * for this presenter.
 */
package ru.syredex.android.prepay.paymethod

import views.SelectSbpBankViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelectSbpBankPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SelectSbpBankViewState()
}
