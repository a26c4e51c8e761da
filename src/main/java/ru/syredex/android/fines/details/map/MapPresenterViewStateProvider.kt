/*
 * Supplies MapPresenter with a new MapViewState, using the same presenter-name class form.
 */
package ru.syredex.android.fines.details.map

import app.transport.map.MapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MapPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()

}
