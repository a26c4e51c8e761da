/*
 * Each getViewState call returns a new TabsViewState from app.tabs as the Moxy view state through
 * which this presenter reaches its view.
 */
package ru.syredex.android.registration.inner.fines

import app.tabs.TabsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FinesRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TabsViewState()
    }
}
