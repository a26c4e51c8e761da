/*
 * Supplies Moxy with the view state of the phone request presenter.
 */
package ru.syredex.android.carbox.meldetro.phone.request

import phonerequest.PhoneRequestViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PhoneRequestPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new PhoneRequestViewState; no instance is shared.
     */
    override fun getViewState(): MvpViewState<out MvpView> = PhoneRequestViewState()
}
