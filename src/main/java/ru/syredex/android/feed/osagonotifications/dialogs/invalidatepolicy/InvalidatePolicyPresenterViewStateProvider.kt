/*
 * Gives Moxy the view state for InvalidatePolicyPresenter; each getViewState call builds a new
 * InvalidatePolicyViewState.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy

import ui.invalidatepolicy.InvalidatePolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `InvalidatePolicyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = InvalidatePolicyViewState()
}
