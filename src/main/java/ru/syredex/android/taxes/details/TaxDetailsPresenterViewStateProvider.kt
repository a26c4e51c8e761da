/*
 * Supplies Moxy with a fresh TaxDetailsViewState, the view state that TaxDetailsPresenter drives.
 */
package ru.syredex.android.taxes.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import tax.details.viewstate.TaxDetailsViewState

open class `TaxDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TaxDetailsViewState()
    }
}
