package ru.syredex.android.taxes.details.soltazo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import soltazo.SoltaZoViewState

/**
 * Supplies a new SoltaZoViewState. The name keeps Moxy's Presenter$$ViewStateProvider
 * pattern.
 */
class `SoltaZoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SoltaZoViewState()
}
