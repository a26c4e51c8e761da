/*
 * Supplies a new FeedbackViewState whenever Moxy asks this provider for the view state.
 */
package ru.syredex.android.main.dialog

import feedback.FeedbackViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReviewBottomDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return FeedbackViewState()
    }
}
