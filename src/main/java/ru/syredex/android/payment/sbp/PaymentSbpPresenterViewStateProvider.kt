/*
 * Lets Moxy obtain a new PaymentViewState, through which the presenter's commands reach its views.
 */
package ru.syredex.android.payment.sbp

import app.payment.view2.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Supplies the view state for PaymentSbpPresenter
open class `PaymentSbpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        PaymentViewState()
}
