/*
 * Supplies Moxy with a fresh FeeInfoViewState, the view state used for
 * NativePaymentInfoPresenter's FeeInfoView.
 */
package ru.syredex.android.payment.nativePayment.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import feeinfo.FeeInfoViewState

class `NativePaymentInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FeeInfoViewState()
    }
}
