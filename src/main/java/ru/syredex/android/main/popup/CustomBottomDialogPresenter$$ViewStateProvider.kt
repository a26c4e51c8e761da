/*
 * Maps CustomBottomDialogPresenter to CustomBottomDialogViewState, built anew on each call, as the
 * view state Moxy uses.
 */
package ru.syredex.android.main.popup

import dialog.CustomBottomDialogViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CustomBottomDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CustomBottomDialogViewState()
}
