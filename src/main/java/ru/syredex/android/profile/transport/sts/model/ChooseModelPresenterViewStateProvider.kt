/*
 * Supplies a ChooseModelViewState instance as the view state that holds ChooseModelPresenter's
 * view commands.
 */
package ru.syredex.android.profile.transport.sts.model

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sts.ChooseModelViewState

open class `ChooseModelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ChooseModelViewState()
}
