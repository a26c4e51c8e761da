package ru.syredex.android.registration.inner.dl

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.AddDlViewState

/**
 * Supplies AddDlViewState, which queues view commands for AddDlPresenter's view.
 */
class `AddDlPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddDlViewState()
}
