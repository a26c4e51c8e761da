/*
 * Each getViewState call returns a new PaymentViewState from app.payment4, the Moxy view state
 * this presenter sends view commands through.
 */
package ru.syredex.android.taxes.details.movetopaid

import app.payment4.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoveToPaidTaxPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentViewState()
    }
}
