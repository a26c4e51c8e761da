/*
 * Supplies Moxy with a new PolicyInfoViewState for GalmelorPolicyInfoPresenter each time a view
 * state is requested.
 */
package ru.syredex.android.galmelor.policy.info

import app.galmelor.ui.PolicyInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GalmelorPolicyInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PolicyInfoViewState()
}
