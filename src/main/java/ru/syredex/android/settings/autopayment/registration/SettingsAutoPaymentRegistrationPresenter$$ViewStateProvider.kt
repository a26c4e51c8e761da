/*
 * Supplies Moxy with a newly constructed RegistrationViewState on every getViewState call for this
 * presenter.
 */
package ru.syredex.android.settings.autopayment.registration

import autopayment.RegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SettingsAutoPaymentRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = RegistrationViewState()
}
