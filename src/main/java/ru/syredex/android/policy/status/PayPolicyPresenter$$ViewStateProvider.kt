/*
 * Gives Moxy the view state for PayPolicyPresenter, and each getViewState call builds a new
 * PayPolicyViewState.
 */
package ru.syredex.android.policy.status

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import paypolicy.PayPolicyViewState

open class `PayPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PayPolicyViewState()
    }
}
