/*
 * Gives Moxy a new SettingsAutoPaymentDetailsViewState whenever this presenter's view state is
 * created.
 */
package ru.syredex.android.settings.autopayment.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.view.SettingsAutoPaymentDetailsViewState

open class `SettingsAutoPaymentDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SettingsAutoPaymentDetailsViewState()
    }
}
