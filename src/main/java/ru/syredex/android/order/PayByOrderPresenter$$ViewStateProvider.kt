/*
 * Supplies Moxy with a fresh PayByOrderViewState whenever PayByOrderPresenter needs a view state.
 */
package ru.syredex.android.order

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PayByOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PayByOrderViewState()

}
