package ru.syredex.android.feed.osagonotifications.dialogs.error

import errordialog.ErrorDialogViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider"
class `ErrorDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Builds a new ErrorDialogViewState on every call; no instance is reused.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ErrorDialogViewState()
}
