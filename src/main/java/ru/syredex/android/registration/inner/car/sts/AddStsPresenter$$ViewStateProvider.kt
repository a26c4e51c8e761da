/*
 * Supplies Moxy with a FinesViewState as the view state for AddStsPresenter, building a new one on
 * each call.
 */
package ru.syredex.android.registration.inner.car.sts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.organization.view.FinesViewState

class `AddStsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FinesViewState()
}
