/*
 * Gives Moxy an OrganizationViewState for ProfileBottomAddingPresenter, so the presenter's view
 * commands pass through that state.
 */
package ru.syredex.android.profile.top.bottomadding

import app.organization.select.OrganizationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileBottomAddingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return OrganizationViewState()
    }
}
