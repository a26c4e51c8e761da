/*
 * Supplies the view state that Moxy uses for this presenter, creating a new
 * AboutTaxStatusViewState on each getViewState call.
 */
package ru.syredex.android.taxes.details.status

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxstatus.AboutTaxStatusViewState

class `AboutTaxStatusPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        AboutTaxStatusViewState()
}
