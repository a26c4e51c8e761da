/*
 * Gives Moxy a new SelviVanViewState for SelviVanPresenter each time getViewState is called.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.selvivan

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import selvivan.SelviVanViewState

open class `SelviVanPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelviVanViewState()
}
