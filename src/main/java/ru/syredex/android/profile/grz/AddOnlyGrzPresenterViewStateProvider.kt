package ru.syredex.android.profile.grz

import grzview.AddOnlyGrzViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name
open class `AddOnlyGrzPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new view state on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = AddOnlyGrzViewState()
}
