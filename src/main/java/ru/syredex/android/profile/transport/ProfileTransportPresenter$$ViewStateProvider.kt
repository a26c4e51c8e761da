/*
 * Each getViewState call returns a new DocumentsViewState from insurance.view, which serves as
 * this presenter's Moxy view state.
 */
package ru.syredex.android.profile.transport

import insurance.view.DocumentsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileTransportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return DocumentsViewState()
    }
}
