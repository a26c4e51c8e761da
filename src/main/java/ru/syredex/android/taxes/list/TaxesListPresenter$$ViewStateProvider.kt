/*
 * Gives Moxy a newly created TaxListViewState instance on every getViewState call.
 */
package ru.syredex.android.taxes.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxes.TaxListViewState

class `TaxesListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = TaxListViewState()
}
