/*
 * Gives AddPolicyFormCarPresenter a new GalmelorViewState, which records GalmelorView commands for
 * Moxy to replay to the view.
 */
package ru.syredex.android.policy.add.car

import app.policy.view.GalmelorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AddPolicyFormCarPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = GalmelorViewState()
}
