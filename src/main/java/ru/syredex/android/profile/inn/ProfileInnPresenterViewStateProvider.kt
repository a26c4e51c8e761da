/*
 * Supplies InnViewState as the view state object for ProfileInnPresenter.
 */
package ru.syredex.android.profile.inn

import app.inn.InnViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileInnPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return InnViewState()
    }
}
