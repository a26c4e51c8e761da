/*
 * Supplies PaymentWebPresenter's Moxy view state, a new PaymentViewState from app.payment2 rather
 * than app.payment3.
 */
package ru.syredex.android.payment.web

import app.payment2.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PaymentWebPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
