/*
 * Supplies Moxy with a new FilterFinesViewState each time this presenter's view state is
 * requested.
 */
package ru.syredex.android.fines.filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FilterFinesDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return FilterFinesViewState()
    }
}
