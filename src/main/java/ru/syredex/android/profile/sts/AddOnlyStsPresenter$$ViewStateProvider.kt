/*
 * Each getViewState call returns a new AddOnlyStsViewState from stsview, upcast to Moxy's
 * MvpViewState of any MvpView.
 */
package ru.syredex.android.profile.sts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import stsview.AddOnlyStsViewState

class `AddOnlyStsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return AddOnlyStsViewState()
    }
}
