/*
 * Supplies the Moxy view state for SimplePopupPresenter, creating a new PopupViewState on each
 * call.
 */
package ru.syredex.android.main.popup.v2.view.content.simple

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import popup.PopupViewState

class `SimplePopupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PopupViewState()
}
