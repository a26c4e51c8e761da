/*
 * Gives Moxy a new RestoreCarViewState each time a view state is requested for MiviVexPresenter.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.mivivex

import app.mivivex.RestoreCarViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MiviVexPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RestoreCarViewState()
}
