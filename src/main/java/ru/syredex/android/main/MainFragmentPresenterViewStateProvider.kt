package ru.syredex.android.main

import app.main.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * MainFragmentPresenter drives an app.main.MainView, so its view state is app.main.MainViewState.
 */
class `MainFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MainViewState()
    }
}
