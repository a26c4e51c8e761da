package ru.syredex.android.taxes.sydavan.signin.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxes.registration.RegistrationViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `SydavanRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new RegistrationViewState, so presenters never share queued view
     * commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return RegistrationViewState()
    }
}
