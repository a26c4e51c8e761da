/*
 * Gives Moxy a fresh PrepayViewState to queue view commands for SelectPayMethodPresenter.
 */
package ru.syredex.android.prepay.paymethod

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.syredex.android.prepay.PrepayViewState

class `SelectPayMethodPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PrepayViewState()
}
