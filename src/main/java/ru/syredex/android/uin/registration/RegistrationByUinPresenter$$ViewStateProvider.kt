/*
 * Each getViewState call returns a new RegistrationByUinViewState from the registration package as
 * this presenter's Moxy view state.
 */
package ru.syredex.android.uin.registration

import registration.RegistrationByUinViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationByUinPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = RegistrationByUinViewState()
}
