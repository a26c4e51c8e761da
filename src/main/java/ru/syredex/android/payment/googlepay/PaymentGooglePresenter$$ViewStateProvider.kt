/*
 * Supplies a new PaymentViewState as the Moxy view state that stores and replays PaymentView
 * commands for this presenter.
 */
package ru.syredex.android.payment.googlepay

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment2.PaymentViewState

open class `PaymentGooglePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        PaymentViewState()
}
