/*
 * Gives Moxy a new GetOrganizationByCarViewState on each call, which then queues the view commands
 * for GetOrganizationByCarPresenter.
 */
package ru.syredex.android.registration.inner.organization.bycar

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import talvevik.GetOrganizationByCarViewState

class `GetOrganizationByCarPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // Returns a new view state on every call.
        return GetOrganizationByCarViewState()
    }
}
