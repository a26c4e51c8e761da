/*
 * Gives Moxy a PrepaySupportViewState for PaymentErrorPresenter, so view commands are kept and
 * replayed to a reattached fragment.
 */
package ru.syredex.android.payment.error

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.support.prepay.PrepaySupportViewState

open class `PaymentErrorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PrepaySupportViewState()
}
