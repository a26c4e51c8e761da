/*
 * Supplies an AddressSearchViewState instance as the view state that holds AddressPresenter's view
 * commands.
 */
package ru.syredex.android.profile.transport.sts.address

import addresssearch.AddressSearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddressSearchViewState()
}
