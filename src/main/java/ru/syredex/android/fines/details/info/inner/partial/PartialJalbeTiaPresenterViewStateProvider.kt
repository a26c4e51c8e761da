package ru.syredex.android.fines.details.info.inner.partial

import fines.partial.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives PartialJalbeTiaPresenter a new PaymentViewState. The class name must keep this exact
 * presenter-name form.
 */
open class `PartialJalbeTiaPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
