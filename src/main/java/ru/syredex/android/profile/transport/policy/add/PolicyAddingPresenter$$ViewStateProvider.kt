package ru.syredex.android.profile.transport.policy.add

import policy.view.PolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new PolicyViewState for the presenter.
 */
class `PolicyAddingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PolicyViewState()
}
