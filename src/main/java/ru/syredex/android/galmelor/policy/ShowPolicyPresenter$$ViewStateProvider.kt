/*
 * Supplies Moxy with a new ShowPolicyViewState for ShowPolicyPresenter.
 */
package ru.syredex.android.galmelor.policy

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import views.ShowPolicyViewState

class `ShowPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ShowPolicyViewState()
    }
}
