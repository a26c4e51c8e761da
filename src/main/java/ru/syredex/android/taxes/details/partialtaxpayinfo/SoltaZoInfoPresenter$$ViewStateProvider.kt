/*
 * Each getViewState call returns a new SoltaZoInfoViewState, whose CloseCommand runs once on an
 * attached view under OneExecutionStateStrategy.
 */
package ru.syredex.android.taxes.details.partialtaxpayinfo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SoltaZoInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SoltaZoInfoViewState()
    }
}
