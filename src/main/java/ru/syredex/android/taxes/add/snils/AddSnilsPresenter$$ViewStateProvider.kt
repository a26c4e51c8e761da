/*
 * Gives Moxy a new AddSnilsViewState each time it asks for this presenter's view state.
 */
package ru.syredex.android.taxes.add.snils

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import snils.AddSnilsViewState

open class `AddSnilsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AddSnilsViewState()
}
