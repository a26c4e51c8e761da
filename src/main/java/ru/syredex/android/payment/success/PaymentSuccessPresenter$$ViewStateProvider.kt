package ru.syredex.android.payment.success

import feed.cta.PaymentSuccessViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by its class name
class `PaymentSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new PaymentSuccessViewState on every call; nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentSuccessViewState()
    }
}
