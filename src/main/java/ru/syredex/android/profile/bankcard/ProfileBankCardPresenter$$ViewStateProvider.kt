/*
 * Each getViewState call returns a new PaymentViewState from app.payment.view, so this presenter
 * queues its view commands there.
 */
package ru.syredex.android.profile.bankcard

import app.payment.view.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileBankCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentViewState()
    }
}
