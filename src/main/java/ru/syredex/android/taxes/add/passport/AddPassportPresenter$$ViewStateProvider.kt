/*
 * Supplies a new AddPassportViewState each time the presenter's view state is requested, typed as
 * a generic MvpViewState.
 */
package ru.syredex.android.taxes.add.passport

import app.inn.search.AddPassportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddPassportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AddPassportViewState()
}
