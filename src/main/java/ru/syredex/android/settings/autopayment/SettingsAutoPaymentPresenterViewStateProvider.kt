/*
 * Gives Moxy a new SettingsAutoPaymentViewState instance on every getViewState call for the auto
 * payment presenter.
 */
package ru.syredex.android.settings.autopayment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import settings.autopayment.view.SettingsAutoPaymentViewState

open class `SettingsAutoPaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SettingsAutoPaymentViewState()
    }
}
