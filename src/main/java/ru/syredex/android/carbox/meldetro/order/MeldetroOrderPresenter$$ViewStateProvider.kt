/*
 * Supplies Moxy with MeldetroOrderPresenter's view state, a new MeldetroOrderViewState built on
 * each getViewState call.
 */
package ru.syredex.android.carbox.meldetro.order

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MeldetroOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = MeldetroOrderViewState()
}
