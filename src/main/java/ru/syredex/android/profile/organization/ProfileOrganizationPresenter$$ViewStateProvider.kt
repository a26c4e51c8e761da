/*
 * Supplies Moxy with a new ProfileOrganizationViewState on every getViewState call, the view state
 * that the organization profile presenter drives.
 */
package ru.syredex.android.profile.organization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import organizationview.ProfileOrganizationViewState

class `ProfileOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {
override fun getViewState(): MvpViewState<out MvpView> = ProfileOrganizationViewState()
}
