/*
 * Gives Moxy the view state that AddGalmelorPolicyPresenter's viewState commands pass through, as
 * a separate instance for each request.
 */
package ru.syredex.android.galmelor.policy.add

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import policy.AddOsagoPolicyViewState

/**
 * Each call builds a new AddOsagoPolicyViewState for AddGalmelorPolicyPresenter.
 */
open class `AddGalmelorPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AddOsagoPolicyViewState()
    }
}
