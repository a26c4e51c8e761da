/*
 * Each getViewState call returns a new AddOrganizationViewState from the organization package,
 * serving as this presenter's Moxy view state.
 */
package ru.syredex.android.registration.inner.organization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import organization.AddOrganizationViewState

class `AddOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return AddOrganizationViewState()
    }
}
