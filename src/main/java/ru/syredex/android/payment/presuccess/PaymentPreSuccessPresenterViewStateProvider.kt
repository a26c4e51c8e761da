/*
 * Supplies Moxy with a new PaymentPreSuccessViewState whenever PaymentPreSuccessPresenter's view
 * state is requested.
 */
package ru.syredex.android.payment.presuccess

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.trust.PaymentPreSuccessViewState

class `PaymentPreSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentPreSuccessViewState()
    }
}
