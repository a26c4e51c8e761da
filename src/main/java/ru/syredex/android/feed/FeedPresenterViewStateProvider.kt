package ru.syredex.android.feed

import app.main2.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name
class `FeedPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new MainViewState; no instance is shared between callers.
     */
    override fun getViewState(): MvpViewState<out MvpView> = MainViewState()
}
