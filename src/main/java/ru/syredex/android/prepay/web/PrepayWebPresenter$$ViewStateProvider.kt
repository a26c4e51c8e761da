/*
 * Gives Moxy the view state for the web prepay presenter: each call returns a new
 * PaymentViewState.
 */
package ru.syredex.android.prepay.web

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment4.PaymentViewState

open class `PrepayWebPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentViewState()
    }
}
