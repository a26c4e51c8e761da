package ru.syredex.android.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.PaymentViewState

// Moxy finds this provider through its class name
class `PaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new PaymentViewState on every call; nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentViewState()
    }
}
