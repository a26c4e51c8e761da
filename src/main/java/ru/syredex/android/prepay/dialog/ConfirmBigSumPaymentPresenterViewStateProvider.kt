/*
 * Supplies Moxy with a fresh ConfirmBigSumViewState, through which ConfirmBigSumPaymentPresenter
 * sends its commands to the dialog.
 */
package ru.syredex.android.prepay.dialog

import confirmbigsum.ConfirmBigSumViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ConfirmBigSumPaymentPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> = ConfirmBigSumViewState()
}
