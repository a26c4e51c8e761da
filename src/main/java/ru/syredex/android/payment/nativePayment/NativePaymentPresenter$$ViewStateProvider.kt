/*
 * NativePaymentPresenter uses the PaymentViewState from app.payment3, and a new instance is
 * returned on every request.
 */
package ru.syredex.android.payment.nativePayment

import app.payment3.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NativePaymentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
