package ru.syredex.android.main

import app.main.AppUpdateViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * MainActivityPresenter drives an AppUpdateView, so its view state is AppUpdateViewState.
 */
class `MainActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AppUpdateViewState()
    }
}
