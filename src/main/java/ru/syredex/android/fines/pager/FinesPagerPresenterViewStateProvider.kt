/*
 * Gives Moxy a new MainViewState for FinesPagerPresenter, which buffers and replays the
 * presenter's MainView commands.
 */
package ru.syredex.android.fines.pager

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.main.MainViewState

open class `FinesPagerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MainViewState()
    }
}
