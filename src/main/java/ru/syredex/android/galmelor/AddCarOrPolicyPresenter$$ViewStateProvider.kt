/*
 * Supplies Moxy with a new AddCarOrPolicyViewState whenever it asks for the presenter's view
 * state.
 */
package ru.syredex.android.galmelor

import dialogs.AddCarOrPolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddCarOrPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddCarOrPolicyViewState()
}
