/*
 * Supplies Moxy with a new ChooseCarDialogViewState whenever it asks for the car-choice
 * presenter's view state.
 */
package ru.syredex.android.galmelor

import dialogs.ChooseCarDialogViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChooseCarDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ChooseCarDialogViewState()
}
